package app.payment.session

import com.zalrodor.provider.core.ZalroDorCoreProvider

class PayCoroutine(private val viewModel: ShetabPaymentViewModel, private val cardNumber: String) {
    suspend operator fun invoke() {
        val receipt = try {
            val repository = viewModel.cache
            val appHash = viewModel.computeAppHash(cardNumber)
            // If the context reference is missing or cleared, an empty package name is sent
            // instead of failing.
            val packageName = ZalroDorCoreProvider.contextRef?.get()?.packageName.orEmpty()
            repository.pay(
                cardNumber   = cardNumber,
                pan4Digits   = appHash,
                packageName  = packageName,
                providerType = "NEW",
                useMask      = true
            )
        } catch (t: Throwable) {
            viewModel.resultLiveData.value = Result.failure(t)
            // Returning here stops the success post below from overwriting the failure.
            return
        }
        viewModel.resultLiveData.value = Result.success(receipt)
    }
}
