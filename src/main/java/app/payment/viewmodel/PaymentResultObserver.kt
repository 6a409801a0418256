/*
 * Turns the payment call's Result into the activity result and closes the screen.
 */
package app.payment.viewmodel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity

/** Returns the pay reply's URI (id, token, amount, status) to the caller; a failed call returns none. */
class PaymentResultObserver(private val activity: MobilePaymentGatewayActivity) : Observer<Result<Uri>> {
    override fun onChanged(value: Result<Uri>) {
        val uri = value.getOrNull()
        // A success carries the URI with RESULT_OK; a failure leaves the intent's data null with
        // RESULT_CANCELED, and finish runs in both cases.
        activity.setResult(if (uri != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent("com.zalrodor.provider.mpg.payment.result").setData(uri))
        activity.finish()
    }
}
