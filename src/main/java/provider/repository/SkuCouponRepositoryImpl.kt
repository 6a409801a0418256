/*
 * Asks the gateway whether a coupon code applies to a product and returns the discount from
 * meta.discount_amount together with the code that was sent.
 */
package provider.repository

import com.zalrodor.provider.core.network.Gateway
import coupon.CouponValidationResult
import provider.network.asPost
import provider.network.toJsonElement

class SkuCouponRepositoryImpl : ApiRepository {

    internal suspend fun validate(productId: String, code: String): CouponValidationResult {
        val data = mapOf(
            "product_id" to productId,
            "code" to code
        )
        val builder = RequestBuilder(0)
        builder.repository = this
        val response = builder.asPost("${Gateway.base()}/pg/v4/checkout/CouponInquiry.json", data)
        // A reply without meta or discount_amount throws here, and a non-numeric amount fails in
        // asLong.
        val meta = response.toJsonElement().asJsonObject.getAsJsonObject("meta")
        val discount = meta.getAsJsonPrimitive("discount_amount")
        val discountAmount: Long = discount.asLong
        return CouponValidationResult(discountAmount, code)
    }
}
