/*
 * Loads payment details for a deep-link URI and reports the outcome through the given LiveData.
 * The "params" query value is URL-decoded, Base64-decoded and parsed as JSON into GatewayParams,
 * and its endpoint and the "otp" value replace the shared APIs.instance. Only after that does the
 * view model's repository fetch the details. A null URI posts nothing. Decoding failures happen
 * outside runCatching, so they reach the caller, while repository failures are posted as
 * Result.failure.
 */
package app.payment.viewmodel

import android.net.Uri
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import gateway.GatewayParams
import com.zalrodor.provider.mpg.APIs
import java.net.URLDecoder
import model.MpgInfoResponse
import util.ViewAttributes

class FetchPaymentDataCoroutine {

    suspend fun fetchPaymentData(
        resultLiveData: MutableLiveData<Result<MpgInfoResponse>>,
        viewModel: MobilePaymentGatewayViewModel, uri: Uri?
    ) {

        uri?.let {
            val token = it.getQueryParameter("token").orEmpty()
            val paramString = it.getQueryParameter("params")
            val params =
                ViewAttributes.fromJson(
                    GatewayParams::class.java,
                    String(
                        Base64.decode(
                            URLDecoder.decode(paramString, "UTF-8"),
                            Base64.DEFAULT
                        ), Charsets.UTF_8)
                )
            val otp = it.getQueryParameter("otp")
            val authority = it.getQueryParameter("authority")
            // Every link sets the endpoints of its own payment.
            APIs.instance =
                APIs(
                    params.endpoint,
                    otp.orEmpty()
                )
            // Issuers are fetched before details, and a failure in either call posts a single
            // failure with no partial result.
            kotlin.runCatching {
                val repo = viewModel.repository
                // Without an authority parameter, cards stays null.
                val cards = authority?.let { value -> repo.getCardBankIssuers(value) }
                // The token and cards are copied onto the fetched details object before it is
                // posted, so observers get everything in one value.
                repo.getDetails(token).apply {
                    this.token = token
                    this.cards = cards
                }.also { info -> resultLiveData.postValue(Result.success(info)) }
            }.onFailure { error -> resultLiveData.postValue(Result.failure(error)) }
        }

    }

}
