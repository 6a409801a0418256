package app.payment.session

import w4.a_2
import wallet.Wallet

/**
 * Subclassing keeps the Array<Wallet> type argument in class metadata despite erasure.
 */
class WalletListTypeToken : a_2<Array<Wallet>>()
