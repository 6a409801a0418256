/*
 * Uses postValue, which may be called from any thread; observers of timeoutEvent then run on the
 * main thread.
 */
package payment

import app.payment.viewmodel.MobilePaymentGatewayViewModel

/** Run when the payment's time is up: tells the screen through the view model's timeoutEvent. */
class TimeoutAction(private val viewModel: MobilePaymentGatewayViewModel) : Runnable {
    override fun run() {
        viewModel.timeoutEvent.postValue(Unit)
    }
}
