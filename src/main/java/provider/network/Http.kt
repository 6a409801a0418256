/*
 * JvmName makes these top-level functions appear to Java as static methods of a class named Http.
 * They wrap RequestBuilder.execute with a Get or a Post, turn Map bodies into JSON with Gson, and
 * read a reply as text or as a JSON tree.
 */
@file:JvmName("Http")

package provider.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Post
import okhttp3.Response
import provider.repository.RequestBuilder

suspend fun RequestBuilder.asGet(url: String): Response = execute(Get(url))

suspend fun RequestBuilder.asPost(url: String, body: String): Response = execute(Post(url, body))

suspend fun RequestBuilder.asPost(url: String, body: Map<*, *>): Response = asPost(url, body.toJsonString())

/** The whole reply body as text (empty without a body); the response is closed. */
fun Response.bodyString(): String = use { it.body?.string() ?: "" }

/**
 * Goes through bodyString, so the response is closed once it has been parsed.
 */
fun Response.toJsonElement(): JsonElement = JsonParser.parseString(bodyString())

fun Map<*, *>.toJsonString(): String = Gson().toJson(this)
