/*
 * RequestBuilder returns whatever onResponse gives back and throws whatever onFailure gives back,
 * including the HttpException raised for a reply outside 2xx.
 */
package provider.repository

import okhttp3.Response

/**
 * What a repository does with the replies and errors of the requests it sends through
 * RequestBuilder; by default both pass on unchanged.
 */
interface ApiRepository {
    fun onResponse(response: Response): Response = response

    fun onFailure(error: Throwable): Throwable = error
}
