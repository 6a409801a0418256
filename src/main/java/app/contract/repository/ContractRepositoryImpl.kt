/*
 * Turns the injected Contract's wallet-list and transfer requests into suspend calls. Each call
 * builds a fresh RequestBuilder, attaches this repository, runs the request and returns the
 * response body as a string.
 */
package app.contract.repository

import contract.Contract
import provider.network.bodyString
import provider.repository.ApiRepository
import provider.repository.RequestBuilder

internal class ContractRepositoryImpl(private val contract: Contract) : ApiRepository {

    suspend fun getWalletList(): String {
        // A null service from the contract makes the call throw before any request is built or
        // sent.
        val service = contract.walletService()
            ?: throw NullPointerException("Contract injected is null.")
        val executor = RequestBuilder(0)
        executor.repository = this
        return executor.execute(service).bodyString()
    }

    suspend fun transfer(id: Int, amount: String): String {
        // The contract's transfer request carries the wallet id and the amount.
        val service = contract.transferService(id, amount)
            ?: throw NullPointerException("Contract injected is null.")
        val executor = RequestBuilder(0)
        executor.repository = this
        return executor.execute(service).bodyString()
    }
}
