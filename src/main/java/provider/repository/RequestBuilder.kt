/*
 * Each execute builds its own OkHttp client from the timeout and the options, so changing options
 * affects the next call only.
 */
package provider.repository

import com.zalrodor.provider.core.network.methods.Method
import exception.HttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * The SDK's HTTP client: sends one request (method) on OkHttp off the main thread. A reply other
 * than 2xx is raised as HttpException with the reply body as its message (redirects are not
 * followed unless the options allow them). The repository sees every reply and error first.
 */
class RequestBuilder(private val timeoutSeconds: Int = 0) {
    var repository: ApiRepository? = null
    var method: Method? = null
    var options: ContractConfig? = null

    /**
     * The default argument is evaluated before withContext, so a missing method throws
     * IllegalStateException directly and never reaches the repository's onFailure.
     */
    suspend fun execute(method: Method = this.method ?: throw IllegalStateException("No request method set.")): Response =
        withContext(Dispatchers.IO) {
            val client = OkHttpClient.Builder()
                .callTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
                .followRedirects((options?.maxRedirects ?: 0) > 0)
                .build()
            try {
                val response = client.newCall(method.toRequest()).execute()
                // Reads the error body and closes the response here. The catch below then catches
                // the HttpException, so it also passes through onFailure.
                if (!response.isSuccessful) throw HttpException(response.code, response.use { it.body?.string() })
                repository?.onResponse(response) ?: response
            } catch (e: Throwable) {
                throw repository?.onFailure(e) ?: e
            }
        }
}
