/*
 * Runs a checkout session and carries its results to observers. checkoutPurchase picks a
 * repository call by request type and, for payment or merchant requests, opens the result socket;
 * when there are no contract extras it also schedules a timeout. publishContractExtras then stores
 * amount and authority and builds a display bundle, and the serialized result is posted on
 * resultBundleLiveData. A later publishExtras call verifies the payment with the stored amount, so
 * it relies on a PaymentResult having been published first. onCleared cancels the timeout and
 * hands the socket to a reader task.
 */
package app.payment.session

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.payment2.BaseRequest
import app.payment2.MerchantId
import app.payment2.PaymentMethod
import app.payment2.PaymentRequest
import app.payment2.ProductRequest
import app.base.BaseViewModel
import checkout.CheckoutResult
import com.zalrodor.provider.core.network.Gateway
import contract.Contract
import app.error.WebSocketClient
import kotlinx.coroutines.launch
import app.livedata.EventLiveData
import payment.model.PaymentReceipt
import payment.model.PaymentResult
import payment.model.SkuPurchase
import provider.repository.AuthorityRepositoryImpl
import provider.repository.ZalroDorVerificationRepositoryImpl
import net.ellanor.WebSocketReaderTask
import java.util.Timer

class MasterBottomSheetViewModel : BaseViewModel() {

    /**
     * Latest client opened by connectWebSocket; onCleared passes it to a WebSocketReaderTask.
     */
    private var webSocket : WebSocketClient? = null
    /**
     * Scheduled only for payment checkouts without contract extras, and cancelled in onCleared.
     */
    private var timeoutTask: TimeoutTask? = null
    /**
     * Set only for a ProductRequest; when present it takes the place of baseRequest.type as the
     * default payment method in the result bundle.
     */
    private var requestMethod : PaymentMethod? = null
    private val checkoutRepository = AuthorityRepositoryImpl()
    var contract: Contract? = null
        private set
    /** The amount of the checkout, which the web payment's verification sends. */
    var amount: Long = 0
        private set
    /** The authority of the checkout, the reference of its receipt. */
    var authority: String? = null
        private set
    /**
     * Set to null in onCleared, so nothing held by the callback outlives the view model.
     */
    var onFinished: ((success: Boolean) -> Unit)? = null
    /**
     * Receives the display bundle built by publishContractExtras.
     */
    private val bundleLiveData = EventLiveData<Bundle?>()
    val paymentLiveData= EventLiveData<Result<PaymentReceipt>>()
    val contractLiveData= EventLiveData<Contract.ContractInfo>()
    /** The payment method the buyer chose in the methods list. */
    val paymentMethod = EventLiveData<PaymentResult.PaymentMethod>()
    /**
     * One instance for the view model's lifetime; every checkoutPurchase call posts to it and
     * returns it.
     */
    val resultBundleLiveData: EventLiveData<Result<Bundle>> =
        EventLiveData()
    val closeLiveData= EventLiveData<Unit>()

    /**
     * Returns at once; the success or failure bundle is posted later from the launched coroutine.
     */
    fun checkoutPurchase(baseRequest: BaseRequest, contract: Contract?): EventLiveData<Result<Bundle>> {

        viewModelScope.launch {
            // The contract is stored on both the repository and the view model before the request,
            // so the branch below reads this call's contract.
            checkoutRepository.contract = contract
            this@MasterBottomSheetViewModel.contract = contract

            try {

                val result: CheckoutResult = when (baseRequest) {

                    is PaymentRequest, is MerchantId -> {

                        checkoutRepository.checkout(baseRequest)
                            .also { result ->
                                if (this@MasterBottomSheetViewModel.contract == null || result.extraData == null) {
                                    // A payment without a contract, or one whose result carries no
                                    // extra data, waits on the socket under a timeout.
                                    connectWebSocket(this@MasterBottomSheetViewModel, Gateway.socket(result.tracingKey))

                                    (result.remainingTime * 1000).let {
                                        TimeoutTask(this@MasterBottomSheetViewModel)
                                            .also { task -> timeoutTask = task }
                                            .also { task -> Timer().schedule(task, it.toLong()) }
                                    }
                                } else {
                                    // A contract with extra data needs its menu; its StartPay reply is published.
                                    // Its verified payment's receipt comes on the result socket too.
                                    connectWebSocket(this@MasterBottomSheetViewModel, Gateway.socket(result.tracingKey))
                                    // contract is non-null here, since this branch runs only when
                                    // contract != null and extraData != null.
                                    checkNotNull(this@MasterBottomSheetViewModel.contract!!.menu) {
                                        "contract!!.menu must not be null"
                                    }
                                    // A non-ContractInfo extraData throws ClassCastException,
                                    // which the catch below posts as a failure.
                                    contractLiveData.postValue(result.extraData as Contract.ContractInfo)
                                }
                            }
                    }

                    is ProductRequest ->
                        baseRequest
                            .also { requestMethod = it.type }
                            .run { checkoutRepository.getSkdDetails(baseRequest) }

                    else ->
                        throw IllegalStateException()
                }

                // Runs before the result bundle is posted, so amount and authority are already set
                // when observers react to it.
                publishContractExtras(this@MasterBottomSheetViewModel, result)
                resultBundleLiveData.postValue(
                    Result.success(
                        Bundle()
                            .apply {
                                putString("EXTRA_SERIALIZED_OBJECT", result.toJson())
                                putString("type", baseRequest::class.java.simpleName)
                                // For example, a ProductRequest of type SHETAB writes "shetab".
                                putString(
                                    "EXTRA_DEFAULT_PAYMENT_METHOD",
                                    (requestMethod ?: baseRequest.type).lowercaseName
                                )
                            }
                    )
                )
            } catch (e: Exception) {
                // This also covers unsupported request types and a contract without its menu.
                resultBundleLiveData.postValue(Result.failure(e))
            }

        }

        return resultBundleLiveData
    }

    /** Verifies the payment whose result came back with this action and data. */
    suspend fun publishExtras(action: String, data: Uri?) {
        // Uses the stored amount, which stays 0 unless publishContractExtras has seen a
        // PaymentResult.
        VerifyCoroutine(this, action, data, amount)()
    }

    /** A receipt the gateway pushed on the result socket. */
    fun postReceipt(receipt: PaymentReceipt) {
        paymentLiveData.postValue(Result.success(receipt))
    }

        /**
         * Static helpers that take the view model explicitly and write its private state.
         */
        companion object {

            @JvmStatic
            fun connectWebSocket(
                vm: MasterBottomSheetViewModel,
                url: String
            ) {
                // Each call makes a new client and replaces the stored reference.
                val ws = WebSocketClient(url)
                vm.webSocket = ws
                // The listener is attached before connect, so messages go to ResultHandler for
                // this view model.
                ws.messageListener = ResultHandler(vm)
                // Sets the connect timeout, which is refused while the client is running
                synchronized(ws.lock) {
                    if (ws.running) {
                        throw IllegalStateException("Cannot set connect timeout while WebSocketClient is running")
                    }
                    ws.connectTimeout = 10000
                }
                // Reconnection is configured before connect is called.
                ws.enableAutomaticReconnection(3000)
                ws.connect()
            }

            @JvmStatic
            fun publishContractExtras(

                vm: MasterBottomSheetViewModel,
                result: CheckoutResult
            ) {
                val bundle = Bundle()

                // Any other result type leaves the bundle empty and amount unchanged, yet the
                // empty bundle is still posted.
                when (result) {
                    is PaymentResult -> {
                        // Kept for verification: publishExtras reads amount.
                        vm.amount = result.amount
                        vm.authority = result.authority
                        bundle.putLong("EXTRA_AMOUNT", result.amount)
                        bundle.putString("EXTRA_MERCHANT_NAME", result.merchantInfo?.name)
                        bundle.putString("EXTRA_MERCHANT_AVATAR", result.merchantInfo?.avatar)
                        bundle.putString("EXTRA_DESCRIPTION", result.description)
                        bundle.putString("EXTRA_AUTHORITY", result.authority)

                    }

                    is SkuPurchase -> {
                        // A SKU purchase's price fills the amount key, but vm.amount and
                        // vm.authority are left as they were.
                        bundle.putLong("EXTRA_AMOUNT", result.price)
                        bundle.putString("EXTRA_SKU_ID", result.skuId)
                        bundle.putString("EXTRA_MERCHANT_NAME", result.merchant?.name)
                        bundle.putString("EXTRA_MERCHANT_AVATAR", result.merchant?.avatar)
                        bundle.putString("EXTRA_DESCRIPTION", result.description)
                    }
                }
                vm.bundleLiveData.postValue(bundle)
            }
    }

        override fun onCleared() {
        timeoutTask?.cancel()
        // The reader task for the client runs on a new thread, not the thread calling onCleared.
        webSocket?.let { Thread(WebSocketReaderTask(it)).start() }
        onFinished = null
    }

    /**
     * Dispatches verification on the result action's name to the matching repository call.
     */
    class VerificationAbstractFactory {
        companion object {
            suspend fun verify(
                repository: ZalroDorVerificationRepositoryImpl,
                action: String,
                uri: Uri?,
                amount: Long
            ) {

                // Unknown actions do nothing. The web payment's authority comes back in its result
                // URI. Missing MPG query values become 0 or "0", and a non-numeric amount throws
                // NumberFormatException.
                when (action) {
                    "com.zalrodor.provider.ipg.payment.result" ->
                        repository.verifyPayment("", uri?.getQueryParameter("Authority"), amount)

                    "com.zalrodor.provider.mpg.payment.result" ->
                        repository.verifyMpgPayment(
                            amount = uri?.getQueryParameter("amount")
                                ?.toLong() ?: 0,
                            sessionId = uri?.getQueryParameter("id") ?: "0",
                            token = uri?.getQueryParameter("token") ?: "0"
                        )

                    "com.zalrodor.provider.contract.payment.result" ->
                        repository.verifyContract(uri)
                }
            }
        }
    }
}
