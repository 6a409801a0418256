package app.payment.session

import com.google.gson.reflect.TypeToken
import payment.model.WalletItem

/**
 * Subclassing keeps the Array<WalletItem> type argument in class metadata despite erasure.
 */
class WalletListTypeToken : TypeToken<Array<WalletItem>>()
