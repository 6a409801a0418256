package app.payment.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class SendOtpLiveDataCoroutine(private val liveData: MutableLiveData<Boolean>, private val viewModel: MobilePaymentGatewayViewModel, private val phone: String, private val otp: String) {
    lateinit var scope: CoroutineScope
    suspend fun invokeSuspend(): Unit {
        try {
            val requestSendOtpResult = with(viewModel.repository) {
                requestSendOtp(phone, otp)
            }
            liveData.postValue(requestSendOtpResult)
        } catch (e: Exception) {
            liveData.postValue(false)
        }
    }
}
