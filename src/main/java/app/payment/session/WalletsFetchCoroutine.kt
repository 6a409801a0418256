/*
 * Fetches the wallet list as JSON from the repository, parses it into an array and posts the
 * result or the failure.
 */
package app.payment.session

import androidx.lifecycle.MutableLiveData
import app.contract.repository.ContractRepositoryImpl
import com.google.gson.GsonBuilder
import payment.model.WalletItem

internal suspend fun fetchWallets(
    liveData: MutableLiveData<Result<Array<WalletItem>>>,
    repository: ContractRepositoryImpl
) {
    try {
        val json: String = repository.getWalletList()
        // The type token supplies the Array<WalletItem> type to Gson.
        val wallets = GsonBuilder().create()
            .fromJson<Array<WalletItem>>(json, WalletListTypeToken().type)
        liveData.postValue(Result.success(wallets))
    } catch (e: Exception) {
        liveData.postValue(Result.failure(e))
    }
}
