/*
 * Sends an OTP request for a card and token through the view model's repository and posts the
 * Boolean result. Any exception is posted as false, so observers can't tell a refused OTP from a
 * failed call.
 */
package app.payment.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class SendOtpLiveDataCoroutine(private val liveData: MutableLiveData<Boolean>, private val viewModel: MobilePaymentGatewayViewModel, private val pan: String, private val token: String) {
    lateinit var scope: CoroutineScope
    suspend fun invokeSuspend(): Unit {
        try {
            val requestSendOtpResult = with(viewModel.repository) {
                requestSendOtp(pan, token)
            }
            liveData.postValue(requestSendOtpResult)
        } catch (e: Exception) {
            liveData.postValue(false)
        }
    }
}
