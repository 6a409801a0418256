package exception

import java.io.IOException

/** A gateway reply other than 2xx; the message is the reply body. */
class HttpException(val statusCode: Int, body: String?) : IOException(body)
