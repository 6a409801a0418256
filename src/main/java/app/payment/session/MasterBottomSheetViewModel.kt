package app.payment.session

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.payment2.BaseRequest
import app.payment2.MerchantId
import app.payment2.PaymentMethod
import app.payment2.PaymentRequest
import app.payment2.ProductRequest
import base.BaseViewModel
import checkout.CheckoutResult
import common.serialize
import contract.Contract
import app.error.b_2
import kotlinx.coroutines.launch
import livedata.EventLiveData
import payment.model.PaymentReceipt
import payment.model.PaymentResult
import payment.model.SkuPurchase
import provider.repository.AuthorityRepositoryImpl
import provider.repository.VerificationRepository
import websocket.WebSocketReaderTask
import java.util.Timer

class MasterBottomSheetViewModel : BaseViewModel() {

    /**
     * Set by connectWebSocket and handed to a reader thread in onCleared.
     */
    private var webSocket : b_2? = null
    /**
     * Held so onCleared can cancel the pending timeout.
     */
    private var refreshTask: TimeoutTask? = null
    private var paymentMethod : PaymentMethod? = null
    private val checkoutRepository = AuthorityRepositoryImpl()
    private var contract: Contract? = null
    var onFinished: ((success: Boolean) -> Unit)? = null
    private val bundleLiveData = EventLiveData<Bundle?>()
    val paymentLiveData= EventLiveData<Result<PaymentReceipt>>()
    val contractLiveData= EventLiveData<PaymentResult.ContractInfo>()
    val resultBundleLiveData: EventLiveData<Result<Bundle>> =
        EventLiveData()
    val closeLiveData= EventLiveData<Unit>()

    /**
     * The same live data is returned on every call, and the result arrives later from the
     * coroutine.
     */
    fun checkoutPurchase(baseRequest: BaseRequest, contract: Contract?): EventLiveData<Result<Bundle>> {

        viewModelScope.launch {
            // The repository gets the contract before checkout runs, so the checkout call sees it.
            checkoutRepository.contract = contract
            this@MasterBottomSheetViewModel.contract = contract

            try {

                val result: CheckoutResult = when (baseRequest) {

                    is PaymentRequest, is MerchantId -> {

                        (checkoutRepository.checkout(baseRequest) as PaymentResult)
                            .also { result ->
                                if (this@MasterBottomSheetViewModel.contract == null || result.extraData == null) {
                                    connectWebSocket(this@MasterBottomSheetViewModel, result.trackingKey)

                                    (result.remainingTime * 1000).let {
                                        // remainingTime is scaled by 1000, so 90 schedules the
                                        // timeout after 90000 ms.
                                        TimeoutTask(this@MasterBottomSheetViewModel)
                                            .also { task -> refreshTask = task }
                                            .also { task -> Timer().schedule(task, it.toLong()) }
                                    }
                                } else {
                                    // A contract with extra data needs its menu; this path ends in an error
                                    checkNotNull(this@MasterBottomSheetViewModel.contract!!.menu) {
                                        "contract!!.menu must not be null"
                                    }
                                    throw NullPointerException()
                                }
                            }
                    }

                    is ProductRequest ->
                        baseRequest
                            .also { paymentMethod = it.type }
                            .run { checkoutRepository.getSkdDetails(baseRequest) }

                    else ->
                        throw IllegalStateException()
                }

                // The extras bundle is posted before the result bundle.
                publishContractExtras(this@MasterBottomSheetViewModel, result)
                resultBundleLiveData.j(
                    Result.success(
                        Bundle()
                            .apply {
                                putString("EXTRA_SERIALIZED_OBJECT", result.serialize())
                                putString("type", baseRequest::class.java.simpleName)
                                putString(
                                    "EXTRA_DEFAULT_PAYMENT_METHOD",
                                    (paymentMethod ?: baseRequest.type).lowercaseName
                                )
                            }
                    )
                )
            } catch (e: Exception) {
                // This also covers unsupported request types, the contract branch and a failed
                // PaymentResult cast.
                resultBundleLiveData.j(Result.failure(e))
            }

        }

        return resultBundleLiveData
    }

        companion object {

            @JvmStatic
            fun connectWebSocket(
                vm: MasterBottomSheetViewModel,
                url: String
            ) {
                val ws = b_2(url)
                vm.webSocket = ws
                // The handler is attached before the client calls below.
                ws.k = ResultHandler(vm)
                // Sets the connect timeout, which is refused while the client is running
                synchronized(ws.a) {
                    if (ws.g) {
                        throw IllegalStateException("Cannot set connect timeout while WebSocketClient is running")
                    }
                    ws.c = 10000
                }
                ws.i()
                ws.g()
                ws.f()
            }

            @JvmStatic
            fun publishContractExtras(

                vm: MasterBottomSheetViewModel,
                result: CheckoutResult
            ) {
                val bundle = Bundle()

                // Any other result type still posts an empty bundle.
                when (result) {
                    is PaymentResult -> {
                        bundle.putLong("EXTRA_AMOUNT", result.amount)
                        bundle.putString("EXTRA_MERCHANT_NAME", result.merchantInfo?.name)
                        bundle.putString("EXTRA_MERCHANT_AVATAR", result.merchantInfo?.avatar)
                        bundle.putString("EXTRA_DESCRIPTION", result.description)
                        bundle.putString("EXTRA_AUTHORITY", result.authority)

                    }

                    is SkuPurchase -> {
                        bundle.putLong("EXTRA_AMOUNT", result.amount)
                        bundle.putString("EXTRA_SKU_ID", result.skuId)
                        bundle.putString("EXTRA_MERCHANT_NAME", result.merchantInfo?.name)
                        bundle.putString("EXTRA_MERCHANT_AVATAR", result.merchantInfo?.avatar)
                        bundle.putString("EXTRA_DESCRIPTION", result.description)
                    }
                }
                vm.bundleLiveData.j(bundle)
            }
    }

        override fun onCleared() {
        // Cancels the timer, passes the socket to a reader task on its own thread, and drops the
        // callback.
        refreshTask?.cancel()
        webSocket?.let { Thread(WebSocketReaderTask(it)).start() }
        onFinished = null
    }

    class VerificationAbstractFactory {
        companion object {
            suspend fun verify(
                repository: VerificationRepository,
                action: String,
                uri: Uri?
            ) {

                // Unknown actions do nothing. Missing MPG query values become 0 or "0", and a
                // non-numeric amount throws NumberFormatException.
                when (action) {
                    "com.example.provider.ipg.payment.result" ->
                        repository.verifyPayment("", "")

                    "com.example.provider.mpg.payment.result" ->
                        repository.verifyMpgPayment(
                            amount = uri?.getQueryParameter("amount")
                                ?.toLong() ?: 0,
                            merchantId = uri?.getQueryParameter("id") ?: "0",
                            token = uri?.getQueryParameter("token") ?: "0"
                        )

                    "com.example.provider.contract.payment.result" ->
                        repository.verifyContract(uri)
                }
            }
        }
    }
}
