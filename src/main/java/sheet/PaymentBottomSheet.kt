package sheet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapter.OnItemClickListener
import adapter.WalletAdapter
import app.error.ErrorMessageResolver
import app.error.WebHookCaller
import app.payment.PaymentMethodsFragment
import app.payment.ReceiptFragment
import app.payment.SkuDetailsFragment
import app.payment.session.ContractModule
import app.payment.session.MasterBottomSheetViewModel
import app.payment.session.PayCoroutine
import app.payment.session.ZalroDorSession
import app.payment.session.fetchWallets
import app.payment.session.transfer
import app.payment2.BaseRequest as Purchase
import app.payment2.ProductRequest
import com.example.bist.R
import com.zalrodor.provider.core.network.Gateway
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity
import contract.Contract
import extensions.scope
import kotlinx.coroutines.launch
import payment.model.PaymentResult.PaymentMethod
import payment.model.WalletItem

/**
 * Bottom sheet used to host the purchase process UI.
 */
class PaymentBottomSheet() : BaseBottomSheet() {
    /**
     * Set in onViewCreated. Until then, onActivityResult returns without acting.
     */
    var viewModel: MasterBottomSheetViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * After the base handling, the hosting activity is finished as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.bottomsheet_master
    }

    override fun onViewCreated(view: View) {

        // The hard cast throws if the purchase argument is missing. The contract is optional and
        // is null when absent or of another type.
        val purchase = arguments?.getSerializable("EXTRA_PURCHASE_REQUEST") as Purchase
        // Without arguments this falls back to false.
        val showInvoice = arguments?.getBoolean("EXTRA_SHOW_INVOICE") ?: false
        val contract = arguments?.getSerializable("EXTRA_CONTRACT") as? Contract
        viewModel = ViewModelProvider(this)[MasterBottomSheetViewModel::class.java]
        isCancelable = true
        viewModel?.let { model ->
            model.scope().launch {
                model.checkoutPurchase(purchase, contract)
            }
            // A product's checkout shows its form; any other lists its payment methods. A failed
            // checkout shows a failed receipt with the reason.
            model.resultBundleLiveData?.observe(viewLifecycleOwner) { bundle ->
                bundle.onSuccess {
                    show(if (it.getString("type") == ProductRequest::class.java.simpleName) SkuDetailsFragment() else PaymentMethodsFragment(), it)
                }.onFailure { showFailure(it) }
            }
        }
        // The checkout's remaining time is over: the sheet closes.
        viewModel?.closeLiveData?.observe(viewLifecycleOwner) { bundle ->
            dismissAllowingStateLoss()
        }
        // The payment's result: pushed receipt, or a failed verification.
        viewModel?.paymentLiveData?.observeForever {
            if (!isAdded) return@observeForever
            it.onSuccess { receipt -> showReceipt(receipt.status == "OK", receipt.transactionID) }
                .onFailure { showReceipt(false, viewModel?.authority) }
        }
        // The chosen method pays on the gateway's pay page for its authority; the payer comes back
        // to the launcher through the web gate's callback. A bank card (shetab) pays in the SDK's
        // card screen, opened by the link its card session answers for the authority.
        val cardSession = ViewModelProvider(this)[ZalroDorSession::class.java]
        viewModel?.paymentMethod?.observe(viewLifecycleOwner) {
            if (it.provider == "shetab") {
                cardSession.scope().launch { PayCoroutine(cardSession, it.authority.orEmpty())() }
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${Gateway.base()}/pg/StartPay/${it.authority}")))
            }
        }
        // The card session's reply opens the card screen by its link, for result (the router's mpg branch).
        cardSession.resultLiveData.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                val link = Uri.parse(it.endpoint).buildUpon().appendQueryParameter("token", it.params.token)
                    .appendQueryParameter("params", it.params.params).appendQueryParameter("otp", it.params.harim)
                    .appendQueryParameter("authority", it.authority).build()
                startActivityForResult(Intent(Intent.ACTION_VIEW, link, requireContext(), MobilePaymentGatewayActivity::class.java), 0)
            }.onFailure { showFailure(it) }
        }
        // A contract payment's StartPay reply: the contract's wallets are listed in the sheet; a tapped
        // one pays the checkout's amount, and the contract's result (the gateway's verification of
        // the authority) goes through the router. A refusal shows the failed receipt with its reason.
        viewModel?.contractLiveData?.observe(this) {
            val model = viewModel ?: return@observe
            val repository = ContractModule(model.contract).repository
            val wallets = MutableLiveData<Result<Array<WalletItem>>>()
            val transferred = MutableLiveData<Result<Boolean>>()
            wallets.observe(viewLifecycleOwner) { result ->
                result.onSuccess { items ->
                    val list = PaymentMethodsFragment()
                    childFragmentManager.beginTransaction().replace(R.id.sheet_container, list).commitNow()
                    list.requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = WalletAdapter(items).apply {
                        clickListener = OnItemClickListener<WalletItem> { _, _ ->
                            model.scope().launch { transfer(transferred, repository, selectedPosition, model.amount.toString()) }
                        }
                    }
                }.onFailure { showFailure(it) }
            }
            transferred.observe(viewLifecycleOwner) { result ->
                result.onSuccess {
                    onActivityResult(0, Activity.RESULT_OK, Intent("com.zalrodor.provider.contract.payment.result",
                        Uri.parse("${Gateway.base()}/pg/v4/payment/verify.json?authority=${model.authority}&amount=${model.amount}")))
                }.onFailure { showFailure(it) }
            }
            model.scope().launch { fetchWallets(wallets, repository) }
        }


    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        intent ?: return
        // Results that arrive before the view model exists are dropped.
        val model = viewModel ?: return

        // Reassigned on every result. It forwards the dismiss flag to isCancelable.
        model.onFinished = { isDismissAllowed ->
            isCancelable = isDismissAllowed
        }
        // The three gateway result actions are handled the same way. Each publishes its action and
        // data in the model's scope, then calls onFinished with true.
        when (intent.action) {
            "com.zalrodor.provider.ipg.payment.result" -> {
                val intentAction = intent.action ?: throw NullPointerException()
                val intentData = intent.data
                model.scope().launch {
                    model.publishExtras(intentAction, intentData)
                }
                // The merchant's callback (originUrl) is called once with the result's authority and status.
                intentData?.getQueryParameter("originUrl")?.takeIf { it.isNotEmpty() }?.let { origin ->
                    val hook = Uri.parse(origin).buildUpon().appendQueryParameter("Authority", intentData.getQueryParameter("Authority"))
                        .appendQueryParameter("Status", intentData.getQueryParameter("Status")).build()
                    model.scope().launch { WebHookCaller(hook).call() }
                }
                model.onFinished?.invoke(true)
            }

            "com.zalrodor.provider.mpg.payment.result" -> {
                val intentAction = intent.action ?: throw NullPointerException()
                val intentData = intent.data
                model.scope().launch {
                    model.publishExtras(intentAction, intentData)
                }
                model.onFinished?.invoke(true)
            }

            "com.zalrodor.provider.contract.payment.result" -> {
                val intentAction = intent.action ?: throw NullPointerException()
                val intentData = intent.data
                model.scope().launch {
                    model.publishExtras(intentAction, intentData)
                }
                model.onFinished?.invoke(true)
            }

            "ACTION_PAYMENT_INVOKE" -> {
                // Missing extras or a missing method are ignored. A method of another type makes
                // the cast throw.
                val extras = intent.extras
                extras?.let {
                    extras.getSerializable("EXTRA_PAYMENT_METHOD")?.let {
                        model.paymentMethod.postValue(it as PaymentMethod)
                    }
                }
            }

            "ACTION_SKU_AUTHORITY_RETRIEVED" -> {
                // The checkout reuses the contract already held by the model, not a fresh
                // argument.
                val sku = intent.getSerializableExtra("EXTRA_PURCHASE_REQUEST") as Purchase
                model.checkoutPurchase(sku, model.contract)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Shows one of the SDK's screens in the sheet. */
    private fun show(fragment: Fragment, arguments: Bundle) {
        fragment.arguments = arguments
        childFragmentManager.beginTransaction().replace(R.id.sheet_container, fragment).commitAllowingStateLoss()
    }

    /** A failed receipt with the resolved reason of the error. */
    private fun showFailure(error: Throwable) = showReceipt(false, ErrorMessageResolver().apply { resolve(error) }.message)

    private fun showReceipt(ok: Boolean, receipt: String?) {
        show(ReceiptFragment(), Bundle().apply {
            putBoolean("EXTRA_IS_OK_RESULT", ok)
            putString("EXTRA_TRANSACTION_RECEIPT", receipt)
        })
    }
}
