package com.sysarel.customcomponents.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose view type is the layout resource of the row: [defineViewType] gives it for a
 * position, [bindView] fills the inflated row (as receiver) and [itemClick] handles row taps.
 */
class FleetAdapter<T>(
    private val defineViewType: (position: Int) -> Int,
    private val bindView: View.(item: T, position: Int) -> Unit,
    private val itemClick: (item: T, view: View, position: Int) -> Unit
) : RecyclerView.Adapter<FleetAdapter.ViewHolder>() {

    /**
     * Any assignment rebinds every row, with no diffing, so change animations are lost.
     */
    var itemList: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The returned value is inflated as a layout in onCreateViewHolder, so it must be a layout
     * resource id.
     */
    override fun getItemViewType(position: Int): Int = defineViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.itemView.bindView(item, position)
        // Captures item and position at bind time. Each rebind replaces the listener, so a tap
        // reports the latest binding.
        holder.itemView.setOnClickListener { itemClick(item, it, position) }
    }

    override fun getItemCount(): Int = itemList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
