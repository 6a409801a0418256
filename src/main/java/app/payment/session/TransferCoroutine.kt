package app.payment.session

import androidx.lifecycle.s_2
import app.contract.repository.ContractRepositoryImpl

internal suspend fun transfer(
    liveData: s_2<Result<Boolean>>,
    repository: ContractRepositoryImpl,
    trackingCode: Int?, refId: String?
) {
    // Missing arguments throw to the caller, while repository failures below are posted instead.
    if (trackingCode == null || refId == null) throw NullPointerException("Index or Authority is Null.")
    try {
        repository.transfer(trackingCode, refId)
        liveData.j(Result.success(true))
    } catch (e: Exception) {
        liveData.j(Result.failure(e))
    }
}
