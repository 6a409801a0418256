/*
 * Ends the payment screen with a cancelled result whenever the observed event fires; the Unit
 * value carries no data.
 */
package payment

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity

/** The payment's time is up: the screen ends as cancelled. */
class ExpiryObserver(private val activity: MobilePaymentGatewayActivity) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
