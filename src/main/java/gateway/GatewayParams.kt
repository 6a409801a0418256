package gateway

/** The MPG deep link's params: the endpoint table of this payment. */
class GatewayParams(val endpoint: Map<String, Any>)
