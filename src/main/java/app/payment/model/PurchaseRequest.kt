/*
 * Builds the pay request body: Gson writes merchant id and expiry under the snake_case names given
 * by SerializedName, and pan, kid and enc under their property names.
 */
package app.payment.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** The card payment posted to the MPG pay endpoint; kid and enc are the keypad's encrypted PIN and CVV2. */
class PurchaseRequest(
    @SerializedName("merchant_id") val merchantId: String,
    val pan: String,
    val kid: String,
    val enc: String,
    @SerializedName("expire_year") val year: String,
    @SerializedName("expire_month") val month: String,
) {
    fun toJson(): String = Gson().toJson(this)
}
