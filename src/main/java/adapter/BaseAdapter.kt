/*
 * Provides a RecyclerView adapter where subclasses give the row layout id, build a holder from the
 * inflated row and fill it, while the base class inflates rows, takes the item at each position
 * and wires the row's tap. The item array is fixed at construction, so its length is the list
 * size.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A list of items, each bound to a row of getLayoutId(); a tap on a row goes to clickListener. */
abstract class BaseAdapter(private val items: Array<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var clickListener: OnItemClickListener<*>? = null

    abstract fun getLayoutId(): Int

    abstract fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any?, position: Int)

    abstract fun createViewHolder(view: View, parent: RecyclerView): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        createViewHolder(LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false), parent as RecyclerView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The listener is read when the tap happens, so a clickListener set after binding still
        // receives taps; while it is null, taps do nothing.
        holder.itemView.setOnClickListener { clickListener?.onItemClick(it, item) }
        bindViewHolder(holder, item, position)
    }

    override fun getItemCount(): Int = items.size
}

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
