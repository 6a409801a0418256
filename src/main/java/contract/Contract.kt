/*
 * Contract subclasses are Serializable so they can travel in an intent or bundle; each supplies
 * the HTTP method objects for wallet listing and transfer, or null.
 */
package contract

import checkout.CheckoutResult
import com.zalrodor.provider.core.network.methods.Method
import java.io.Serializable

/**
 * A wallet contract the host app hands to the checkout: it supplies the requests that list its
 * wallets and transfer from one; menu is what the sheet shows for a contract payment.
 */
abstract class Contract : Serializable {
    abstract fun walletService(): Method?

    abstract fun transferService(id: Int, amount: String): Method?

    open val menu: String? = null

    /** The gateway's StartPay reply for a contract payment. */
    class ContractInfo : CheckoutResult()
}
