/*
 * Holds the details reply for one MPG payment as Gson fills it, with SerializedName mapping the
 * JSON's snake_case keys onto the fields. token and cards are mutable and start as null;
 * OtpClickListener sends an empty token while token is still unset.
 */
package model

import app.payment.model.Card
import com.google.gson.annotations.SerializedName

/** The MPG payment shown on the card screen (the details endpoint's reply), with its saved cards. */
class MpgInfoResponse(
    @SerializedName("merchant_id") val merchantId: String,
    val merchant: Merchant,
    @SerializedName("transaction_id") val transactionId: String,
    val psp: Psp,
    val amount: Long,
    /** Seconds the payer has to pay. */
    @SerializedName("expire_time") val expireTime: Long,
    @SerializedName("keyboard") val keyboardConfig: KeyboardConfig,
) {
    var token: String? = null
    var cards: List<Card>? = null

    class Merchant(val name: String)

    class Psp(val logo: String)

    class KeyboardConfig(@SerializedName("secret_key") val secretKey: String)
}
