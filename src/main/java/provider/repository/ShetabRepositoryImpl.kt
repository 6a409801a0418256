/*
 * Asks the gateway to pay an authority by a stored card. The card id, force flag and authority are
 * sent as a JSON body, and the app fingerprint and package go as headers. The reply is parsed into
 * an AuthorizationRequest, with the authority stamped on it from the argument.
 */
package provider.repository

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.core.network.Gateway
import com.zalrodor.provider.core.network.methods.Post
import payment.model.AuthorizationRequest
import provider.network.bodyString
import provider.network.toJsonString

class ShetabRepositoryImpl : ApiRepository {

    suspend fun getPaymentInfo(authority: String, fingerprint: String, packageName: String, cardId: String, forceGet: Boolean): AuthorizationRequest {
        val headerMap = hashMapOf("app-fingerprint" to fingerprint, "app-package" to packageName)
        val data = mapOf(
            "card_id" to cardId,
            "force_get" to forceGet,
            "authority" to authority
        )
        val builder = RequestBuilder(0)
        builder.repository = this
        // The Post is built directly and set as the builder's method so that headers can be
        // attached; execute() then sends it.
        val post = Post("${Gateway.base()}/pg/v4/checkout/payByCard.json", data.toJsonString())
        post.headers = headerMap
        builder.method = post
        val response = builder.execute()
        return GsonBuilder().create().fromJson<AuthorizationRequest>(response.bodyString(), PaymentInfoTypeToken().type).apply {
            this.authority = authority
        }
    }

    private class PaymentInfoTypeToken : TypeToken<AuthorizationRequest>()
}
