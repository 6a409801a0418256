/*
 * Handles the pay-button click by reading the card fields from the activity's views, validating
 * them and building a PurchaseRequest. It then fades out the form, shows the progress spinner,
 * starts PayLiveDataCoroutine on a background scope and observes its Uri result with
 * PaymentResultObserver. isValidPan supplies the card-number check.
 */
package app.payment.viewmodel

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.example.bist.R
import com.google.android.material.textfield.TextInputEditText
import com.zalrodor.provider.mpg.MobilePaymentGatewayActivity
import app.payment.model.PurchaseRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.ViewClickListener
import model.MpgInfoResponse
import util.AppDispatchers
import util.ViewAttributes

class PayButtonListener(
    private val activity: MobilePaymentGatewayActivity,
    private val info: MpgInfoResponse
) : ViewClickListener {

    override fun onViewClicked(view: View) {
        val merchantId = info.merchantId

        val panEditText = activity.findViewById<TextInputEditText>(R.id.edt_pan)

        val panInvalid = panEditText.text.isNullOrEmpty() || !isValidPan(panEditText.text.toString())
        // The non-null assertion needs the field's text to exist, and lengths 5 through 12
        // inclusive pass.
        val pinInvalid = activity.findViewById<TextInputEditText>(R.id.edt_pin).text!!.length !in 5..12
        val cvvInvalid = activity.findViewById<TextInputEditText>(R.id.edt_cvv).text!!.length !in 3..4
        // Expiry date as (part after the last "/", part before the first "/").
        val date =
            activity.findViewById<TextInputEditText>(R.id.edt_date).text?.split("/")?.let {
                // For example, "12/05" gives ("05", "12"). Text with no slash, such as "1205",
                // gives ("1205", "1205"), because first and last are the same piece.
                Pair(
                    it.last().trim(),
                    it.first().trim()
                )
            }
        // Errors are checked in order: PAN, then PIN, then CVV. When only the date is null, no
        // message matches, so the method returns without a toast.
        if (panInvalid || pinInvalid || cvvInvalid || date == null) {
            val errorMessage =
                if (panInvalid) activity.getString(R.string.zalrodor_sdk_mpg_invalid_pan) else if (pinInvalid) activity.getString(
                    R.string.zalrodor_sdk_mpg_invalid_pin
                ) else if (cvvInvalid) activity.getString(R.string.zalrodor_sdk_mpg_invalid_cvv2) else null
            errorMessage?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
            return
        }

        // Input such as "12/" gives an empty part and also returns silently.
        if (date.first.isEmpty() || date.second.isEmpty()) return
        // The key id and the encrypted value are taken from the view tags of the PIN and CVV
        // fields, not from their text. A null tag becomes the string "null".
        val kid: String =
            activity.findViewById<TextInputEditText>(R.id.edt_pin).tag.toString()
        val enc: String =
            activity.findViewById<TextInputEditText>(R.id.edt_cvv).tag.toString()
        val pan = activity.findViewById<TextInputEditText>(R.id.edt_pan).text
            .toString().trim().replace("-", "")

        val request = PurchaseRequest(
            merchantId, pan, kid, enc, date.first, date.second
        )
        ViewAttributes.animateFade(activity.findViewById<LinearLayout>(R.id.root_view), 1f, 0f, 300, true)
        activity.findViewById<ProgressBar>(R.id.progress_circular).visibility = View.VISIBLE

        // With no payment view model, nothing is launched or observed, even though the form is
        // already faded.
        activity.paymentViewModel?.let { paymentViewModel ->
            val liveData = MutableLiveData<Result<Uri>>()
            CoroutineScope(AppDispatchers.background).launch {
                PayLiveDataCoroutine(liveData, paymentViewModel, request).invokeSuspend()
            }
            // The activity is the lifecycle owner, so the observer only receives results while the
            // activity is active.
            liveData.observe(activity, PaymentResultObserver(activity))
        }
    }
}

/** A card number (dashes aside) of 16 digits that passes the Luhn check. */
private fun isValidPan(text: String): Boolean {
    val digits = text.replace("-", "")
    if (digits.length != 16 || !digits.all { it.isDigit() }) return false
    // Reversing puts the check digit at index 0, so every odd index, counting from the right, is
    // doubled. For example, 8 doubles to 16, and 16 - 9 = 7. The card number is valid when the
    // total ends in 0.
    return digits.reversed().mapIndexed { i, c ->
        val d = (c - '0') * (if (i % 2 == 1) 2 else 1)
        if (d > 9) d - 9 else d
    }.sum() % 10 == 0
}
