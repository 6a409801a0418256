package sheet

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.payment.session.MasterBottomSheetViewModel
import com.example.bist.R
import com.zalrodor.billing.purchase.Purchase
import contract.Contract
import extensions.scope
import kotlinx.coroutines.internal.g_2
import methods.PaymentMethodsResponse.PaymentMethod

/**
 * Bottom sheet used to host the purchase process UI.
 */
class PaymentBottomSheet() : BaseBottomSheet() {
    /**
     * Set in onViewCreated. Until then, onActivityResult returns without acting.
     */
    var viewModel: MasterBottomSheetViewModel? = null

    override fun H(savedInstanceState: Bundle?) {
    }

    /**
     * After the base handling, the hosting activity is finished as well.
     */
    override fun B() {
        super.B()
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
        g0(true)
        viewModel?.let { model ->
            g_2.t(model.scope()) {
                model.checkoutPurchase(purchase, contract)
            }
            model.resultBundleLiveData?.observe(viewLifecycleOwner) { bundle ->
            }
        }
        viewModel?.closeLiveData?.observe(viewLifecycleOwner) { bundle ->
        }
        viewModel?.paymentLiveData?.e {
        }
        viewModel?.paymentMethod?.observe(viewLifecycleOwner) {
        }
        viewModel?.contractLiveData?.observe(this) {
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

        // Reassigned on every result. It forwards the dismiss flag to g0.
        model.onFinished = { isDismissAllowed ->
            g0(isDismissAllowed)
        }
        // The three gateway result actions are handled the same way. Each publishes its action and
        // data in the model's scope, then calls onFinished with true.
        when (intent.action) {
            "com.zalrodor.provider.ipg.payment.result" -> {
                val intentAction = intent.action ?: throw NullPointerException()
                val intentData = intent.data
                g_2.t(model.scope()) {
                    model.publishExtras(intentAction, intentData)
                }
                model.onFinished?.invoke(true)
            }

            "com.zalrodor.provider.mpg.payment.result" -> {
                val intentAction = intent.action ?: throw NullPointerException()
                val intentData = intent.data
                g_2.t(model.scope()) {
                    model.publishExtras(intentAction, intentData)
                }
                model.onFinished?.invoke(true)
            }

            "com.zalrodor.provider.contract.payment.result" -> {
                val intentAction = intent.action ?: throw NullPointerException()
                val intentData = intent.data
                g_2.t(model.scope()) {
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
                        model.paymentMethod?.j(it as PaymentMethod)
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

    override fun C() {
        super.C()
    }
}
