/*
 * Gson writes the pan and token properties under their own names into the otp request body.
 */
package app.payment.model

import com.google.gson.Gson

/** Asks the MPG otp endpoint to send the card's holder a one-time password for this payment. */
class OtpRequest(val pan: String, val token: String) {
    fun toJson(): String = Gson().toJson(this)
}
