package app.payment.session

import androidx.lifecycle.MutableLiveData

class AuthorityCoroutine(private val viewModel: ConfigModule, private val authorityKey: String, private val merchantId: String, private val amount: String, private val description: String, private val callbackUrl: String, private val mobile: String, private val liveData: MutableLiveData<Result<String>>) {
    suspend operator fun invoke() {
        try {
            val authority = viewModel.config
                .getSkuAuthority(
                    authorityKey = authorityKey,
                    merchantId = merchantId,
                    amount = amount,
                    description = description,
                    callbackUrl = callbackUrl,
                    mobile = mobile
                )
            // Uses setValue, so this must run on the main thread, where LiveData accepts it.
            liveData.value = Result.success(authority)
        } catch (e: Exception) {
            // Only Exception is caught; an Error thrown by getSkuAuthority propagates and leaves
            // liveData unchanged.
            liveData.value = Result.failure(e)
        }
    }
}
