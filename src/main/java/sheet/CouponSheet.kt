/*
 * Checks a coupon code for one product. Apply reads the code and the EXTRA_SKU_ID argument and
 * runs validateCoupon on the IO dispatcher, which reports into a LiveData the sheet observes. The
 * view model is scoped to this sheet.
 */
package sheet

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.payment.session.SettingsModule
import app.payment.session.validateCoupon
import com.example.bist.R
import coupon.CouponValidationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.AppDispatchers

/**
 * Coupon entry for the product in EXTRA_SKU_ID: the code is checked by the gateway's coupon
 * inquiry; an accepted coupon goes to couponListener and the sheet closes, a refused one is told.
 */
class CouponSheet : BaseBottomSheet() {
    @JvmField
    var couponListener: Observer<CouponValidationResult>? = null

    override fun getLayoutId(): Int = R.layout.bottomsheet_coupon

    override fun onViewCreated(view: View) {
        val viewModel = ViewModelProvider(this)[SettingsModule::class.java]
        val liveData = MutableLiveData<Result<CouponValidationResult?>>()
        // Observed with the view's lifecycle, so results arrive on the main thread only while the
        // view exists. A failed Result and a null coupon are both treated as refused.
        liveData.observe(viewLifecycleOwner) { result ->
            val coupon = result.getOrNull()
            if (coupon == null) {
                Toast.makeText(requireContext(), R.string.zp_sdk_coupon_invalid, Toast.LENGTH_LONG).show()
            } else {
                couponListener?.onChanged(coupon)
                dismiss()
            }
        }
        view.requireViewById<View>(R.id.btn_apply).setOnClickListener {
            val code = view.requireViewById<EditText>(R.id.edt_coupon).text.toString()
            // A missing argument is sent as an empty SKU, and the code is sent exactly as typed,
            // spaces included.
            val skuId = arguments?.getString("EXTRA_SKU_ID").orEmpty()
            CoroutineScope(AppDispatchers.background).launch { validateCoupon(liveData, viewModel, code, skuId) }
        }
    }
}
