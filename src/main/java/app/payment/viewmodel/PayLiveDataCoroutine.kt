package app.payment.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.payment.model.PurchaseRequest
import kotlinx.coroutines.CoroutineScope

class PayLiveDataCoroutine(private val liveData: MutableLiveData<Result<Uri>>, private val viewModel: MobilePaymentGatewayViewModel, private val request: PurchaseRequest) {
    lateinit var scope: CoroutineScope
    suspend fun invokeSuspend(): Unit {
        // Any exception from the repository is delivered as Result.failure, so observers always
        // get a value. LiveData.value must be set on the main thread.
        try {
            val uri = with(viewModel.repository) {
                buildReturnUri(request)
            }
            liveData.value = Result.success(uri)
        } catch (e: Exception) {
            liveData.value = Result.failure(e)
        }
    }
}
