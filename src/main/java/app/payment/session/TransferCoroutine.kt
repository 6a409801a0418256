/*
 * Transfers a contract payment by tracking code and reference id through the repository and posts
 * the outcome to the given LiveData.
 */
package app.payment.session

import androidx.lifecycle.MutableLiveData
import app.contract.repository.ContractRepositoryImpl

internal suspend fun transfer(
    liveData: MutableLiveData<Result<Boolean>>,
    repository: ContractRepositoryImpl,
    trackingCode: Int?, refId: String?
) {
    // This throw happens before the try, so it reaches the caller instead of being posted.
    if (trackingCode == null || refId == null) throw NullPointerException("Index or Authority is Null.")
    try {
        repository.transfer(trackingCode, refId)
        liveData.postValue(Result.success(true))
    } catch (e: Exception) {
        liveData.postValue(Result.failure(e))
    }
}
