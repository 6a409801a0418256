/*
 * Keeps the card screen's repository, expiry timer job and timeout event across configuration
 * changes.
 */
package app.payment.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.payment.repository.MpgRepositoryImpl
import kotlinx.coroutines.Job

/** The card screen's state: its repository, the expiry timer and the expiry event. */
class MobilePaymentGatewayViewModel : ViewModel() {
    val repository = MpgRepositoryImpl()
    var timerJob: Job? = null
    val timeoutEvent = MutableLiveData<Unit>()

    override fun onCleared() {
        // Cancelling on clear stops a pending timer from firing after the screen is gone.
        timerJob?.cancel()
    }
}
