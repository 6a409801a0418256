/*
 * Holds the MPG endpoint table and otp address in a static instance that must be set before
 * getInstance is called.
 */
package com.zalrodor.provider.mpg

/** The MPG endpoints handed over in the deep link: the params' endpoint table and the otp address. */
class APIs(private val endpoints: Map<String, Any>, val otpUrl: String) {

    val payUrl: String
        get() = endpoints["pay"] as String

    fun getEndpoints(): Map<String, Any> = endpoints

    companion object {
        @JvmField
        var instance: APIs? = null

        /**
         * Throws IllegalStateException while instance is still null.
         */
        fun getInstance(): APIs = checkNotNull(instance) { "The MPG endpoints are not set." }
    }
}
