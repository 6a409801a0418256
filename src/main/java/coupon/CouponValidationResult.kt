package coupon

/** An accepted coupon: its code and the discount the gateway gives for it. */
class CouponValidationResult(val discountAmount: Long, @JvmField val code: String)
