/*
 * Binds payment methods into rows of item_payment_method for BaseAdapter, which takes the row
 * layout, holder creation and per-row binding from the three overrides. Each row shows the
 * method's icon, title and description.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.bist.R
import app.payment2.PaymentMethod as PaymentType
import extensions.loadImage
import payment.model.PaymentResult.PaymentMethod
import java.util.ArrayList

/**
 * The list is copied into an array once, so later changes to the ArrayList are not shown.
 */
class PaymentMethodAdapter(list: ArrayList<PaymentMethod>) : BaseAdapter(list.toTypedArray()) {
    class PaymentMethodViewHolder(view: View) : BaseViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a wrong layout fails at holder
         * creation.
         */
        val titleView: TextView = view.requireViewById(R.id.txt_title)
        val subtextView: TextView = view.requireViewById(R.id.txt_subtext)
        val methodImageView: AppCompatImageView = view.requireViewById(R.id.img_method)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_payment_method
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?, position: Int) {
        val viewHolder = holder as PaymentMethodViewHolder
        // Items must be PaymentMethod; anything else throws ClassCastException.
        val paymentMethod = item as PaymentMethod
        val icon = paymentMethod.icon
        viewHolder.methodImageView.loadImage(icon, true)
        // Only the contract provider's icon has its tint mode cleared here.
        if (paymentMethod.provider == PaymentType.CONTRACT.lowercaseName) {
            viewHolder.methodImageView.imageTintMode = null
        }
        viewHolder.titleView.text = paymentMethod.title
        viewHolder.subtextView.text = paymentMethod.description
    }

    override fun createViewHolder(view: View, parent: RecyclerView): RecyclerView.ViewHolder {
        return PaymentMethodViewHolder(view)
    }
}
