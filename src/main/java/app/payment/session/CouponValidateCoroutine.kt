package app.payment.session

import androidx.lifecycle.s_2
import coupon.CouponValidationResult

internal suspend fun validateCoupon(
    liveData: s_2<Result<CouponValidationResult?>>,
    validator: SettingsModule,
    couponCode: String,
    subject: String
) {
    runCatching {
        validator.its.validate(couponCode, subject)
    }.onFailure {
            // A validation failure is posted as a successful null, so the exception itself is
            // dropped.
            liveData.j(Result.success(null))
    }.onSuccess {
            liveData.j(Result.success(it))
    }
}
