package provider.repository

import android.net.Uri
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import extensions.bodyString
import kotlinx.coroutines.internal.g_2
import network.NetworkClient
import network.VerificationRepository
import okhttp3.Response

/**
 * Each request builds its own NetworkClient with this instance set as its repository.
 */
class ZalroDorVerificationRepositoryImpl : VerificationRepository {
    suspend fun verifyPayment(
        merchantId: String?,
        authority: String?,
    ): Any? {
        val url =
            "https://api.zalrodor.com/pg/v4/payment/verify.json"
        // The amount is always sent as 0 here, while verifyMpgPayment sends the caller's amount.
        val postParams: Map<String?, Any?> =
            mapOf(
                "merchant_id" to merchantId,
                "amount" to 0L,
                "authority" to authority,
            )
        val response =
            g_2.h(
                NetworkClient(0).apply { repository = this@ZalroDorVerificationRepositoryImpl },
                url,
                postParams,
            )
        // Parsed with TypeToken<Any>, so JSON objects become maps and numbers arrive as Double,
        // not typed models.
        return GsonBuilder().create().fromJson<Any>(response.bodyString(), object : TypeToken<Any>() {}.type)
    }

    suspend fun verifyMpgPayment(
        amount: Long,
        sessionId: String?,
        token: String?,
    ): Any? {
        val url =
            "https://next.zalrodor.com/pg/v4/checkout/VerificationMpg.json"
        val postParams =
            mapOf(
                "session_id" to sessionId,
                "token" to token,
                "amount" to amount,
                "status" to "OK",
            )
        val response =
            g_2.h(
                NetworkClient(0).apply { repository = this@ZalroDorVerificationRepositoryImpl },
                url,
                postParams,
            )
        return GsonBuilder().create().fromJson<Any>(response.bodyString(), object : TypeToken<Any>() {}.type)
    }

    suspend fun verifyContract(uri: Uri?) {
        // A null uri becomes the string "null" rather than throwing.
        val uriData = uri.toString()
        val response =
            g_2.f(
                NetworkClient(0).apply { repository = this@ZalroDorVerificationRepositoryImpl },
                uriData,
            )

        println(response.toString())
    }

    /**
     * Both callbacks hand back their argument unchanged.
     */
    override fun onResponse(response: Response?): Response? {
        return response
    }

    override fun onFailure(error: Throwable?): Throwable? {
        return error
    }
}
