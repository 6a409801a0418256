/*
 * Sends a GET to a callback URL and prints success, failure or the exception's message; the
 * outcome is only logged.
 */
package app.error

import android.net.Uri
import com.zalrodor.provider.core.network.methods.Get
import provider.repository.RequestBuilder

internal class WebHookCaller(private val url: Uri) {
    suspend fun call() {
        val request = Get(url = url.toString())
        // runCatching keeps request failures inside the Result, so call() does not rethrow them.
        val state = kotlin.runCatching {
            val executor = RequestBuilder(0)
            if (executor.execute(request).isSuccessful)
                "success"
            else "failure"

        }

        println("Callback Url has been call ${state.exceptionOrNull()?.let { "failed cause by exception ${it.message}" } ?: state.getOrNull()}.")

    }
}
