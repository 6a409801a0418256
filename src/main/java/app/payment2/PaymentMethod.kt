/*
 * The payment methods a request can name.
 */
package app.payment2

enum class PaymentMethod {
    ALL, SHETAB, CONTRACT;

    /**
     * For example, SHETAB gives "shetab", the value written as the default payment method.
     */
    val lowercaseName get() = name.lowercase()
}
