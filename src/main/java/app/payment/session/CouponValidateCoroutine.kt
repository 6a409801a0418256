/*
 * Validates a coupon code for a product through the view model's repository and posts the outcome
 * to the given LiveData.
 */
package app.payment.session

import androidx.lifecycle.MutableLiveData
import coupon.CouponValidationResult

internal suspend fun validateCoupon(
    liveData: MutableLiveData<Result<CouponValidationResult?>>,
    viewModel: SettingsModule,
    couponCode: String,
    productId: String
) {
    runCatching {
        viewModel.repository.validate(productId, couponCode)
    }.onFailure {
            // Any exception from validation is posted as a successful null value, so observers see
            // null rather than a failure.
            liveData.postValue(Result.success(null))
    }.onSuccess {
            liveData.postValue(Result.success(it))
    }
}
