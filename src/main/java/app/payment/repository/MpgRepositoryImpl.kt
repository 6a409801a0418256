package app.payment.repository

import android.net.Uri
import app.network.ApiClient
import app.network.ViewAttributes
import app.payment.model.Card
import app.payment.model.OtpRequest
import app.payment.model.PurchaseRequest
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.mpg.APIs
import model.MpgInfoResponse
import okhttp3.Response
import org.json.JSONObject

class MpgRepositoryImpl : MpgRepository {
    override fun unwrapResponse(response: Response): Response = response
    override fun unwrapError(e: Throwable): Throwable = e
    suspend fun buildReturnUri(request: PurchaseRequest): Uri {
        val client = ApiClient(0)
        // This repository is the client's handler. Its unwrap methods pass responses and errors
        // through unchanged.
        client.handler = this
        val payJson = with(ViewAttributes) {
            parseJson(
                apiCall(
                    client,
                    APIs.getInstance().payUrl,
                    request.toJson(),
                ),
            )
        }
        // Throws if the reply is not a JSON object. A missing identifier, token or amount also
        // throws, because get returns null.
        val payObj = payJson.asJsonObject
        return Uri.Builder()
            .authority("zalrodor.com")
            .appendQueryParameter("id", payObj.get("identifier").asString)
            .appendQueryParameter("token", payObj.get("token").asString)
            .appendQueryParameter("amount", payObj.get("amount").asString)
            .appendQueryParameter("status", "OK")
            .build()
    }
    suspend fun requestSendOtp(phone: String, otp: String): Boolean {
        val body = OtpRequest(phone, otp).toJson()
        val client = ApiClient(0)
        client.handler = this
        val status = with(ViewAttributes) {
            parseJson(apiCall(client, APIs.getInstance().otpUrl, body))
        }.asJsonObject.get("status")
        // Only the string "1" counts as success. A reply without "status" throws.
        return status.asString == "1"
    }
    suspend fun getCardBankIssuers(authority: String): List<Card> {
        val client = ApiClient(0)
        client.handler = this
        // The API table has to be initialised even though this endpoint is fixed
        APIs.getInstance()
        // A missing or non-array "data" field gives an empty list. Errors from the call itself
        // still propagate.
        val cardObjs = with(ViewAttributes) {
            parseJson(
                getApi(client, "https://next.zalrodor.com/pg/getCards/byAuthority.json?authority=$authority"),
            )
        }.asJsonObject.runCatching {
            get("data") as JsonArray
        }.getOrDefault(JsonArray())
        return cardObjs.map({ el ->
            with(JSONObject(el.asJsonObject.toString())) {
                val pan = getString("pan")
                val mask = getString("pan_mask")
                val month = getOptionalString("expiration_month")
                val year = getOptionalString("expiration_year")
                val bank = getJSONObject("bank")
                Card(
                    pan,
                    mask,
                    month,
                    year,
                    bank.getString("persian_name"),
                    bank.getString("icon"),
                )
            }
        }).toList()
    }
    /**
     * Absent keys and JSON null both map to "".
     */
    private fun JSONObject.getOptionalString(name: String): String = if (isNull(name)) "" else getString(
        name,
    )
    suspend fun getDetails(key: String): MpgInfoResponse {
        val client = ApiClient(0)
        client.handler = this
        // The key must be present in the endpoint table, or the cast to String throws.
        return with(GsonBuilder().create().fromJson(
            with(ViewAttributes) {
                readBody(
                    getApi(client, APIs.getInstance().getEndpoints()[key] as String),
                )
            },
            object : TypeToken<MpgInfoResponse>() {
            }.type,
        )) {
            return@with this
        }
    }
}
