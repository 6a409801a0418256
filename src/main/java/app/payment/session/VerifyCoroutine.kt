package app.payment.session

import android.net.Uri
import provider.repository.VerificationRepository

class VerifyCoroutine(private val viewModel: MasterBottomSheetViewModel, private val token: String, private val uri: Uri) {
    suspend operator fun invoke() {
        // Catches every Throwable, so nothing from verify propagates to the caller.
        try {
            val repository = VerificationRepository()
            MasterBottomSheetViewModel.VerificationAbstractFactory.verify(repository, token, uri)
        } catch (t: Throwable) {
            // Only failures are reported; a successful verification posts nothing
            viewModel.paymentLiveData.value = Result.failure(t)
        }
    }
}
