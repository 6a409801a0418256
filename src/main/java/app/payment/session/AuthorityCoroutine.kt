/*
 * Wraps one SKU authority lookup on the view model's repository as a suspendable unit that reports
 * through a LiveData. invoke posts a success holding the authority string, or a failure holding
 * the caught exception. launchIn starts invoke in the given scope and returns its Job, and the
 * companion helpers unwrap a result that was posted.
 */
package app.payment.session

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AuthorityCoroutine(private val liveData: MutableLiveData<Result<String>>, private val viewModel: ConfigModule, private val productId: String, private val name: String?, private val mobile: String?, private val email: String?, private val description: String?, private val coupon: String?) {
    suspend operator fun invoke() {
        try {
            val authority = viewModel.repository
                .getSkuAuthority(
                    productId = productId,
                    name = name,
                    mobile = mobile,
                    email = email,
                    description = description,
                    coupon = coupon
                )
            // Posted, since this runs on a background dispatcher.
            liveData.postValue(Result.success(authority))
        } catch (e: Exception) {
            // Only Exception is caught here, so an Error still propagates out of invoke and
            // nothing is posted for it.
            liveData.postValue(Result.failure(e))
        }
    }

    fun launchIn(scope: CoroutineScope): Job = scope.launch { invoke() }

    companion object {
        /** The failure a posted result holds, or null for an authority. */
        @JvmStatic
        fun failureOf(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

        /**
         * A null or non-Result argument makes the cast throw; for a failure this returns null.
         */
        @JvmStatic
        fun valueOf(result: Any?): Any? = (result as Result<*>).getOrNull()
    }
}
