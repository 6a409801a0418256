/*
 * Builds the gateway's server addresses from system properties, with local defaults.
 */
package com.zalrodor.provider.core.network

/**
 * The gateway's servers: the hosts the SDK named (next./api./payment.zalrodor.com, zarinp.al) are
 * one setting, the system property "bist.gateway" (as for the web gate), which points at this machine unless set.
 */
object Gateway {
    @JvmStatic
    fun base(): String = System.getProperty("bist.gateway", "http://127.0.0.1:8766/").trimEnd('/')

    /**
     * The WebSocket on which the gateway pushes the result of the payment with this tracing key;
     * its address is the setting "bist.gateway.socket" (this machine unless set).
     */
    @JvmStatic
    fun socket(tracingKey: String?): String = System.getProperty("bist.gateway.socket", "ws://127.0.0.1:8767/ws/") + tracingKey
}
