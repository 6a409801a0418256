package app.error

import com.example.bist.R
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.zalrodor.provider.core.ZalroDorCoreProvider
import exception.HttpException

internal class ErrorMessageResolver {
    var message: String? = null
    private var details: Array<String>? = null
    private var errorType: String? = null

    fun resolve(error: Throwable) {

        val appContext = ZalroDorCoreProvider.appContext?.get()

        val defaultMessage = appContext?.getString(R.string.zp_sdk_error_unknown).toString()

        val errorBody = error.message

        // A 302 is reported as a failed transaction using the raw body, without JSON parsing.
        if (error is HttpException && error.statusCode == 302) {
            this.message = errorBody ?: defaultMessage
            this.errorType = "NOKTransaction"
            return
        }
        // Non-HTTP errors keep their own message, and errorType is left unchanged.
        if (error !is HttpException) {
            this.message = errorBody ?: defaultMessage
            return
        }

        // HTTP error bodies are parsed as JSON with a "meta" object holding "error_type"; a body
        // without it (the gateway's payment replies) gets the default message.
        val errors = JsonParser.parseString(errorBody)
            .asJsonObject["meta"]
            ?.asJsonObject ?: run { this.message = defaultMessage; return }

        // A JSON null is treated the same as a missing "error_message".
        this.details = errors["error_message"]
            ?.takeIf { it !is JsonNull }
            ?.asJsonArray
            ?.map { it.asString }
            ?.toTypedArray()

        this.errorType = errors
            .asJsonObject["error_type"]
            .asString

        // The first detail takes precedence over the error type as the resource key.
        val errorCode = this.details?.firstOrNull() ?: this.errorType

        // For example, errorCode "abc" looks up the string resource zp_sdk_error_abc.
        val qualifiedName = "zp_sdk_error_$errorCode"

        val id = appContext!!.resources.getIdentifier(
            qualifiedName,
            "string",
            appContext.packageName
        )

        // getIdentifier returns 0 when no such resource exists, so unknown codes get the default
        // message.
        this.message = if (id != 0) {
            appContext.getString(id)
        } else {
            defaultMessage
        }
    }
}
