/*
 * Maps a checkout response from JSON with Gson. Annotated fields are read under their snake_case
 * names, and the others under their own names. Most setters are private, so values come only from
 * parsing. The exception is extraData, which setExtraData can replace. PaymentMethod and
 * MerchantInfo describe nested parts of the response. availablePaymentMethods returns a new
 * filtered ArrayList, or null when no methods were parsed.
 */
package payment.model

import checkout.CheckoutResult
import contract.Contract
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

class PaymentResult : CheckoutResult() {

    @SerializedName("payment_methods")
    private var paymentMethods: List<PaymentMethod>? = null

    @SerializedName("remaining_time")
    var remainingTime: Long = 0
        private set

    @SerializedName("merchant_info")
    var merchantInfo: MerchantInfo? = null
        private set

    @SerializedName("tracing_key")
    var tracingKey: String? = null
        private set

    @SerializedName("is_coupon_active")
    private var hasCopoun: Boolean = false

    /**
     * This field has no SerializedName, so its JSON key is "authority". It keeps "0" when that key
     * is absent.
     */
    var authority: String = "0"
    var description: String? = ""
        private set
    private var type: String? = ""
    var amount: Long = 0
        private set

    var extraData: Any? = null
        private set
    /**
     * Only Contract.ContractInfo can be set, although the property type is Any?.
     */
    fun setExtraData(data: Contract.ContractInfo) {
        extraData = data
    }

    // Unavailable methods are hidden only when they are USSD.
    val availablePaymentMethods get() =paymentMethods?.filter { it.isAvailable || it.provider.lowercase(Locale.getDefault()) != "ussd" }?.let { ArrayList<PaymentMethod> (it) }

    /**
     * A PaymentMethod counts as available only when its status is exactly "available". Its
     * provider is returned in lowercase for the default locale.
     */
    class PaymentMethod : CheckoutResult(), Serializable {
        var authority: String? = ""
        private var status: String? = "unavailable"
        val provider: String = ""
            get() = field.lowercase(Locale.getDefault())
        val title: String? = ""
        val description: String? = ""
        val icon: String? = "https://cdn.sdk.example/sdk/assets/images/logo.png"
        val data: Any? = null

        /**
         * The default status "unavailable" makes a method without a status count as unavailable.
         */
        val isAvailable get() = status == "available"
    }

    class MerchantInfo : CheckoutResult() {
        private val title: String? = null
        val name: String? = null
        val avatar: String? = null
        private val url: String? = null
        private val description: String? = null
    }

}
