package app.payment.session

import androidx.lifecycle.MutableLiveData
import coupon.CouponValidationResult

internal suspend fun validateCoupon(
    liveData: MutableLiveData<Result<CouponValidationResult?>>,
    validator: SettingsModule,
    couponCode: String,
    subject: String
) {
    runCatching {
        validator.settings.validate(subject, couponCode)
    }.onFailure {
            // A validation failure is posted as a successful null, so the exception itself is
            // dropped.
            liveData.postValue(Result.success(null))
    }.onSuccess {
            liveData.postValue(Result.success(it))
    }
}
