/*
 * Talks to the payment gateway to turn requests into checkout results. checkout dispatches on the
 * request type, and a PaymentRequest is first posted to obtain an authority that then goes through
 * checkoutAuthority. checkoutAuthority fetches the checkout JSON and stamps the authority into it.
 * When a contract is set, it also fetches StartPay contract info and attaches it. The SKU methods
 * fetch product details and post buyer fields to get an authority. Each call uses a fresh
 * RequestBuilder whose repository is this instance.
 */
package provider.repository

import app.payment2.BaseRequest
import app.payment2.MerchantId
import app.payment2.PaymentRequest
import app.payment2.ProductRequest
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.core.network.Gateway
import contract.Contract
import payment.model.PaymentResult
import payment.model.SkuPurchase
import provider.network.asGet
import provider.network.asPost
import provider.network.bodyString
import provider.network.toJsonElement

class AuthorityRepositoryImpl : ApiRepository {

    /**
     * Only its null-ness is read: when null, checkoutAuthority skips the StartPay fetch and
     * returns the plain checkout result.
     */
    var contract: Contract? = null

    suspend fun checkout(request: BaseRequest): PaymentResult {
        // Any BaseRequest that is neither MerchantId nor PaymentRequest throws
        // IllegalArgumentException without a message.
        return when (request) {
            is MerchantId -> checkoutAuthority(request.authority)
            is PaymentRequest -> getAuthorityNewPg(request)
            else -> throw IllegalArgumentException()
        }
    }

    suspend fun checkoutAuthority(authority: String): PaymentResult {
        val builder = RequestBuilder(0)
        builder.repository = this
        val response = builder.asGet("${Gateway.base()}/pg/v4/checkout/$authority.json")
        val paymentResult = GsonBuilder().create().fromJson<PaymentResult>(response.bodyString(), CheckoutResultToken().type)
        // The result and every listed payment method carry the authority; a
        // null method list is skipped.
        paymentResult.authority = authority
        paymentResult.availablePaymentMethods?.forEach { it.authority = authority }
        val contractBuilder = RequestBuilder(0)
        contractBuilder.repository = this
        // The contract check comes after the checkout call, so the checkout request is always made
        // even when no contract info will be attached.
        if (contract == null) return paymentResult
        // Any failure in the StartPay fetch or its parsing only prints a message, and
        // paymentResult is still returned without extra data.
        try {
            contractBuilder.options = ContractConfig(0)
            val data = contractBuilder.asGet("${Gateway.base()}/pg/StartPay/${paymentResult.authority}/Zpl?response=json")
            val result = GsonBuilder().create().fromJson<Contract.ContractInfo>(data.bodyString(), AuthorityResultToken().type)
            paymentResult.setExtraData(result)
        } catch (e: Throwable) {
            println("Your contract ${contract?.javaClass?.simpleName} and Merchant Id doesn't access to pay,\nPlease contact with ZalroDor Support.")
        }
        return paymentResult
    }

    suspend fun getAuthorityNewPg(request: PaymentRequest): PaymentResult {
        val builder = RequestBuilder(0)
        builder.repository = this
        val data = request.toJson()
        val response = builder.asPost("${Gateway.base()}/pg/v4/payment/request.json", data)
        // The gateway answers {"data": {"authority": ...}}; a reply without it throws here.
        val authority = response.toJsonElement().asJsonObject["data"].asJsonObject["authority"].asString
        // A new payment costs two round trips: the request post here, then the checkout GET inside
        // checkoutAuthority.
        return checkoutAuthority(authority)
    }

    suspend fun getSkdDetails(request: ProductRequest): SkuPurchase {
        val builder = RequestBuilder(0)
        builder.repository = this
        val details = builder.asGet("${Gateway.base()}/api/v4/zarinLink/${request.productId}.json")
        // skuId is not taken from the reply; it is copied from the request's productId after
        // parsing.
        return GsonBuilder().create().fromJson<SkuPurchase>(details.bodyString(), SkuDetailsTypeToken().type).apply {
            skuId = request.productId
        }
    }

    suspend fun getSkuAuthority(productId: String, name: String?, mobile: String?, email: String?, description: String?, coupon: String?): String {
        // toString() turns a null argument into the text "null", while orEmpty() makes it "", so
        // name=null, coupon=null sends "name":"null" and "coupon":"".
        val map = mapOf(
            "name" to name.toString(),
            "email" to email.toString(),
            "mobile" to mobile.toString(),
            "description" to description.toString(),
            "coupon" to coupon.orEmpty()
        )
        val builder = RequestBuilder(0)
        builder.repository = this
        val response = builder.asPost("${Gateway.base()}/api/v4/zarinLink/$productId.json", map)
        // Unlike request.json, this reply carries "authority" at the top level; if it is missing
        // or not a string, this line throws.
        return response.toJsonElement().asJsonObject["authority"].asString
    }

    /**
     * These TypeToken subclasses give Gson the target Type for fromJson.
     */
    private class AuthorityResultToken : TypeToken<Contract.ContractInfo>()

    private class SkuDetailsTypeToken : TypeToken<SkuPurchase>()

    private class CheckoutResultToken : TypeToken<PaymentResult>()
}
