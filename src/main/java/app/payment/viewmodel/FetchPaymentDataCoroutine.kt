package app.payment.viewmodel

import a7.z
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import gateway.GatewayParams
import gateway.PaymentInfo
import java.net.URLDecoder

class FetchPaymentDataCoroutine {

    suspend fun fetchPaymentData(
        resultLiveData: MutableLiveData<Result<PaymentInfo>>,
        dataSource: MobilePaymentGatewayViewModel, uri: Uri?
    ) {

        // A null uri does nothing, so resultLiveData receives no value.
        uri?.let {
            val token = it.getQueryParameter("token").orEmpty()
            val paramString = it.getQueryParameter("params")
            // params goes through URL decoding, then Base64, then UTF-8. This runs outside
            // runCatching, so a failure throws rather than posting a failure result.
            val params =
                z.j0(
                    GatewayParams::class.java,
                    String(
                        Base64.decode(
                            URLDecoder.decode(paramString, "UTF-8"),
                            Base64.DEFAULT
                        ), Charsets.UTF_8)
                )
            val otp = it.getQueryParameter("otp")
            val authority = it.getQueryParameter("authority")
            // Only the first call creates the listener. Later endpoint and otp values are ignored.
            if (PurchaseSuccessListener.instance == null) {
                PurchaseSuccessListener.instance =
                    PurchaseSuccessListener(
                        params.endpoint,
                        otp.orEmpty()
                    )
            }
            kotlin.runCatching {
                val repo = dataSource.repository
                // Without an authority parameter, paymentMethods stays null.
                val paymentMethods = authority?.let { value -> repo.getPaymentMethods(value) }
                repo.getPaymentInfo(token).apply {
                    this.token = token
                    this.paymentMethods = paymentMethods
                }.also { info -> resultLiveData.j(Result.success(info)) }
            }.onFailure { error -> resultLiveData.j(Result.failure(error)) }
        }

    }

}
