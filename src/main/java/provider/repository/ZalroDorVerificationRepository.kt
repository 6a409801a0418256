/*
 * Verifies payments against the gateway: two calls POST form values to JSON endpoints under
 * Gateway.base() and parse the reply body with Gson, and one issues a GET on a given URI. Each
 * call builds a RequestBuilder wired back to this repository before sending.
 */
package provider.repository

import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.core.network.Gateway
import provider.network.asGet
import provider.network.asPost
import provider.network.bodyString

/**
 * Each request builds its own RequestBuilder with this instance set as its repository.
 */
class ZalroDorVerificationRepositoryImpl : ApiRepository {
    suspend fun verifyPayment(
        merchantId: String?,
        authority: String?,
        amount: Long,
    ): Any? {
        val url =
            "${Gateway.base()}/pg/v4/payment/verify.json"
        // Null merchant id or authority values are placed in the map as null.
        val postParams: Map<String?, Any?> =
            mapOf(
                "merchant_id" to merchantId,
                "amount" to amount,
                "authority" to authority,
            )
        val response =
            RequestBuilder(0).apply { repository = this@ZalroDorVerificationRepositoryImpl }.asPost(url, postParams)
        // Parsing into Any yields Gson's untyped tree: objects become maps, arrays lists and
        // numbers Double.
        return GsonBuilder().create().fromJson<Any>(response.bodyString(), object : TypeToken<Any>() {}.type)
    }

    suspend fun verifyMpgPayment(
        amount: Long,
        sessionId: String?,
        token: String?,
    ): Any? {
        val url =
            "${Gateway.base()}/pg/v4/checkout/VerificationMpg.json"
        val postParams =
            mapOf(
                "session_id" to sessionId,
                "token" to token,
                "amount" to amount,
                "status" to "OK",
            )
        val response =
            RequestBuilder(0).apply { repository = this@ZalroDorVerificationRepositoryImpl }.asPost(url, postParams)
        return GsonBuilder().create().fromJson<Any>(response.bodyString(), object : TypeToken<Any>() {}.type)
    }

    suspend fun verifyContract(uri: Uri?) {
        // A null uri becomes the string "null" and is requested as such.
        val uriData = uri.toString()
        val response =
            RequestBuilder(0).apply { repository = this@ZalroDorVerificationRepositoryImpl }.asGet(uriData)

        // The response is only printed; the caller receives nothing back.
        println(response.toString())
    }
}
