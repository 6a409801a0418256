/*
 * Checks the typed card number, then has the view model request a one-time password on the IO
 * dispatcher and shows a toast with the outcome. Each tap creates its own LiveData, which the
 * coroutine fills and the activity observes.
 */
package payment

import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.payment.viewmodel.SendOtpLiveDataCoroutine
import com.example.bist.R
import com.google.android.material.textfield.TextInputEditText
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.ViewClickListener
import model.MpgInfoResponse
import util.AppDispatchers

/** The OTP button asks the gateway to send a one-time password for the card number typed. */
class OtpClickListener(
    private val activity: MobilePaymentGatewayActivity,
    private val info: MpgInfoResponse,
) : ViewClickListener {

    override fun onViewClicked(view: View) {
        // Removes the dashes added by PanMaskTextWatcher's grouping, so "1234-5678-9012-3456"
        // leaves 16 characters and passes. A shorter number is refused with a toast.
        val pan = activity.findViewById<TextInputEditText>(R.id.edt_pan).text.toString().replace("-", "")
        if (pan.length != 16) {
            Toast.makeText(activity, R.string.zalrodor_sdk_mpg_invalid_pan, Toast.LENGTH_SHORT).show()
            return
        }
        // Without a view model the tap does nothing.
        val viewModel = activity.paymentViewModel ?: return
        val sent = MutableLiveData<Boolean>()
        CoroutineScope(AppDispatchers.background).launch {
            // An unset token is sent as an empty string.
            SendOtpLiveDataCoroutine(sent, viewModel, pan, info.token.orEmpty()).invokeSuspend()
        }
        sent.observe(activity) { ok ->
            Toast.makeText(activity,
                if (ok) R.string.zalrodor_sdk_mpg_otp_sent else R.string.zalrodor_sdk_mpg_otp_failed,
                Toast.LENGTH_SHORT).show()
        }
    }
}
