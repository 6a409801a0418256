/*
 * Lists wallets with name, icon color and formatted amount, and keeps one selected wallet. A tap
 * stores the selection, rebinds every row and informs the click listener. Each bind animates the
 * row background from its current color to light gray when selected or transparent when not, over
 * 500 ms.
 */
package adapter

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.bist.R
import com.zalrodor.provider.view.customView.TwiceImageView
import extensions.formatAmount
import payment.model.WalletItem

class WalletAdapter(items: Array<WalletItem>) : BaseAdapter(items) {
    var selectedItem: WalletItem? = null
    /**
     * NO_POSITION (-1) matches no row, so nothing is highlighted until the first tap.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    override fun getLayoutId(): Int {
        return R.layout.item_wallet
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: Any?,
        position: Int,
    ) {
        val viewHolder = holder as WalletViewHolder
        val walletItem = item as WalletItem
        viewHolder.titleView.text = walletItem.name
        viewHolder.imageView.setColor(walletItem.resId)
        // The description must hold a whole number; toLong throws NumberFormatException otherwise.
        viewHolder.subtextView.text = walletItem.description.toLong().formatAmount(null, 2)
        // A tap selects the wallet: its row is highlighted and the click listener told.
        viewHolder.itemView.setOnClickListener {
            selectedItem = walletItem
            // The position captured at bind time is stored, not looked up at tap time.
            selectedPosition = position
            // Rebinding all rows lets the previous selection fade back to transparent while the
            // new one turns gray.
            notifyDataSetChanged()
            clickListener?.onItemClick(it, walletItem)
        }
        // Example: tapping row 2 after row 0 animates row 2 to LTGRAY and row 0 back to
        // TRANSPARENT; other rows animate transparent to transparent.
        val originalColor: Int = if (selectedPosition == position) Color.LTGRAY else Color.TRANSPARENT
        val backgroundColor: Drawable? = viewHolder.itemView.background
        // A row whose background is not a ColorDrawable gets no animation and so no highlight.
        if (backgroundColor is ColorDrawable) {
            val animator = ValueAnimator.ofArgb(backgroundColor.color, originalColor)
            animator.addUpdateListener(
                BackgroundColorUpdateListener(viewHolder.itemView),
            )
            animator.setDuration(500) // Set duration for the animation in milliseconds
            animator.start()
        }
    }

    override fun createViewHolder(
        view: View,
        parent: RecyclerView,
    ): RecyclerView.ViewHolder {
        return WalletViewHolder(view)
    }

    inner class WalletViewHolder(view: View) : BaseViewHolder(view) {
        val titleView: TextView = view.requireViewById(R.id.txt_title)
        val subtextView: TextView = view.requireViewById(R.id.txt_subtext)
        val imageView: TwiceImageView = view.requireViewById(R.id.img)
    }
}
