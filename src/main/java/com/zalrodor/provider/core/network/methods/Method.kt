/*
 * Subclasses give an HTTP verb and an optional body; toRequest assembles an OkHttp request from
 * the url, headers, verb name and body.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** One HTTP request to send through provider.repository.RequestBuilder. */
abstract class Method(val url: String) {
    var headers: Map<String, String> = emptyMap()

    protected abstract val name: String

    protected open fun body(): RequestBody? = null

    /**
     * OkHttp rejects a POST built without a body and a GET built with one, which is why only Post
     * overrides body.
     */
    fun toRequest(): Request = Request.Builder().url(url).headers(headers.toHeaders()).method(name, body()).build()
}

class Get(url: String) : Method(url) {
    override val name = "GET"
}

class Post(url: String, private val body: String) : Method(url) {
    override val name = "POST"

    override fun body() = body.toRequestBody("application/json; charset=utf-8".toMediaType())
}
