/*
 * Runs one verification of a token, an optional URI and an amount through a new verification
 * repository. It reports to the view model's paymentLiveData only when something is thrown.
 */
package app.payment.session

import android.net.Uri
import provider.repository.ZalroDorVerificationRepositoryImpl

class VerifyCoroutine(private val viewModel: MasterBottomSheetViewModel, private val token: String, private val uri: Uri?, private val amount: Long) {
    suspend operator fun invoke() {
        try {
            val repository = ZalroDorVerificationRepositoryImpl()
            MasterBottomSheetViewModel.VerificationAbstractFactory.verify(repository, token, uri, amount)
        } catch (t: Throwable) {
            // Only failures are reported; a successful verification posts nothing
            viewModel.paymentLiveData.postValue(Result.failure(t))
        }
    }
}
