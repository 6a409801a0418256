/*
 * Calls a payment gateway over HTTP and turns its JSON replies into a return Uri, an OTP result, a
 * card list or a details object. Each suspend method builds a fresh RequestBuilder, sets this
 * class as its repository, sends one GET or POST and parses the body. Endpoint URLs come from the
 * APIs singleton, except the card lookup, which builds its path on Gateway.base(). No state is
 * kept between calls.
 */
package app.payment.repository

import android.net.Uri
import app.payment.model.Card
import app.payment.model.OtpRequest
import app.payment.model.PurchaseRequest
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.core.network.Gateway
import com.zalrodor.provider.mpg.APIs
import model.MpgInfoResponse
import okhttp3.Response
import org.json.JSONObject
import provider.network.asGet
import provider.network.asPost
import provider.network.bodyString
import provider.network.toJsonElement
import provider.repository.ApiRepository
import provider.repository.RequestBuilder

class MpgRepositoryImpl : ApiRepository {
    override fun onResponse(response: Response): Response = response
    override fun onFailure(error: Throwable): Throwable = error
    suspend fun buildReturnUri(request: PurchaseRequest): Uri {
        val client = RequestBuilder(0)
        // This repository is the client's repository. Its methods pass responses and errors
        // through unchanged.
        client.repository = this
        // The reply must hold identifier, token and amount, or asString throws. For example,
        // {"identifier":"a","token":"t","amount":"10"} gives the query
        // id=a&token=t&amount=10&status=OK, where status is always OK.
        val payJson = client.asPost(APIs.getInstance().payUrl, request.toJson()).toJsonElement()
        val payObj = payJson.asJsonObject
        return Uri.Builder()
            .authority("zalrodor.com")
            .appendQueryParameter("id", payObj.get("identifier").asString)
            .appendQueryParameter("token", payObj.get("token").asString)
            .appendQueryParameter("amount", payObj.get("amount").asString)
            .appendQueryParameter("status", "OK")
            .build()
    }
    suspend fun requestSendOtp(pan: String, token: String): Boolean {
        val body = OtpRequest(pan, token).toJson()
        val client = RequestBuilder(0)
        client.repository = this
        val status = client.asPost(APIs.getInstance().otpUrl, body).toJsonElement().asJsonObject.get("status")
        // Gson's asString also gives "1" for a numeric 1, so either form counts as success. A
        // missing status throws instead of returning false.
        return status.asString == "1"
    }
    suspend fun getCardBankIssuers(authority: String): List<Card> {
        val client = RequestBuilder(0)
        client.repository = this
        // The API table has to be initialised even though this endpoint is fixed
        APIs.getInstance()
        // A missing data field makes get return null, and the cast fails, as it does for a
        // non-array value. runCatching turns both cases into an empty array, so the result is an
        // empty list.
        val cardObjs = client.asGet("${Gateway.base()}/pg/getCards/byAuthority.json?authority=$authority")
            .toJsonElement().asJsonObject.runCatching {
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
     * Gives "" both when the key is missing and when its value is JSON null.
     */
    private fun JSONObject.getOptionalString(name: String): String = if (isNull(name)) "" else getString(
        name,
    )
    suspend fun getDetails(key: String): MpgInfoResponse {
        val client = RequestBuilder(0)
        client.repository = this
        // An unknown key yields null from the endpoint map, and the String cast then throws before
        // any request is sent.
        return GsonBuilder().create().fromJson<MpgInfoResponse>(
            client.asGet(APIs.getInstance().getEndpoints()[key] as String).bodyString(),
            object : TypeToken<MpgInfoResponse>() {
            }.type,
        )
    }
}
