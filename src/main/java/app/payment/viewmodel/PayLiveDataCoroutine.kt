package app.payment.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.payment.model.PurchaseRequest
import kotlinx.coroutines.CoroutineScope

class PayLiveDataCoroutine(private val liveData: MutableLiveData<Result<Uri>>, private val viewModel: MobilePaymentGatewayViewModel, private val request: PurchaseRequest) {
    lateinit var scope: CoroutineScope
    suspend fun invokeSuspend(): Unit {
        // Any exception from the repository is delivered as Result.failure, so observers always
        // get a value. Runs off the main thread, so the value is posted.
        try {
            val uri = with(viewModel.repository) {
                buildReturnUri(request)
            }
            liveData.postValue(Result.success(uri))
        } catch (e: Exception) {
            liveData.postValue(Result.failure(e))
        }
    }
}
