package app.payment.session

import androidx.lifecycle.s_2
import app.contract.repository.ContractRepositoryImpl
import q4.l_2
import wallet.Wallet

internal suspend fun fetchWallets(
    liveData: s_2<Result<Array<Wallet>>>,
    repository: ContractRepositoryImpl
) {
    // Any exception, including a parse failure, is posted as a failed Result and not rethrown.
    try {
        val json: String = repository.walletList()
        val wallets = l_2().a()
            .c<Array<Wallet>>(json, WalletListTypeToken().b)
        liveData.j(Result.success(wallets))
    } catch (e: Exception) {
        liveData.j(Result.failure(e))
    }
}
