package app.contract.repository

import connectivity.RequestExecutor
import connectivity.ResponseHandler
import contract.Contract
import okhttp3.Response
import util.ViewAttributes

/**
 * Acts as its own response handler: responses and errors pass through unchanged.
 */
internal class ContractRepositoryImpl(private val contract: Contract) : ResponseHandler {

    override fun mapResponse(response: Response) = response

    override fun mapError(error: Throwable) = error

    suspend fun getWalletList(): String {
        // A missing service from the contract is raised as NullPointerException.
        val service = contract.walletService()
            ?: throw NullPointerException("Contract injected is null.")
        val executor = RequestExecutor(0)
        // Set before execute so this pass-through mapping applies to the call.
        executor.handler = this
        return ViewAttributes.bodyAsString(executor.execute(service))
    }

    suspend fun transfer(id: Int, amount: String): String {
        val service = contract.transferService()
            ?: throw NullPointerException("Contract injected is null.")
        val executor = RequestExecutor(0)
        executor.handler = this
        return ViewAttributes.bodyAsString(executor.execute(service))
    }
}
