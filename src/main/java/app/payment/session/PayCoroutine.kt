/*
 * Fetches payment info for one authority, keyed by an app hash and the host package name, with
 * card "NEW" and forceGet set. It sets the session's resultLiveData to either the receipt or the
 * throwable.
 */
package app.payment.session

import com.zalrodor.provider.core.ZalroDorCoreProvider

class PayCoroutine(private val viewModel: ZalroDorSession, private val authority: String) {
    suspend operator fun invoke() {
        val receipt = try {
            val repository = viewModel.repository
            val appHash = ZalroDorSession.computeAppHash(viewModel, authority)
            // This is empty when appContext or the context it refers to is null.
            val packageName = ZalroDorCoreProvider.appContext?.get()?.packageName.orEmpty()
            repository.getPaymentInfo(
                authority   = authority,
                fingerprint = appHash,
                packageName = packageName,
                cardId      = "NEW",
                forceGet    = true
            )
        } catch (t: Throwable) {
            // Uses value rather than postValue, so invoke must run on the main thread; the return
            // keeps the success below from overwriting this.
            viewModel.resultLiveData.value = Result.failure(t)
            return
        }
        viewModel.resultLiveData.value = Result.success(receipt)
    }
}
