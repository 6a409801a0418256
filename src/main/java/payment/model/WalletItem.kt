package payment.model

/** One wallet of a contract: its name, its balance (description, a whole number) and tint colour. */
class WalletItem(val name: String, val resId: Int?, val description: String)
