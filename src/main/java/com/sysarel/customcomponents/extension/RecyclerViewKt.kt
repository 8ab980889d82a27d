package com.sysarel.customcomponents.extension

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysarel.customcomponents.recyclerview.FleetAdapter
import kotlin.math.roundToInt

/**
 * sets up the [RecyclerView] with the provided dataSet and binding view implementation and returns a
 * [FleetAdapter] of type [T].
 *  @param items the dataSource. A list of items T
 *  @param bindHolder a function that says how the view will be bound to the data set
 *  @param itemClick another function that describes how each list item will react on click events
 */
fun <T> RecyclerView.setUp(items: List<T>,
                           defineViewType: (position: Int) -> Int,
                           bindHolder: View.(item: T, position: Int) -> Unit,
                           itemClick: T.(view: View,  position: Int) -> Unit = { _, _ -> }
                         ): FleetAdapter<T> {
    // The lazy delegate only postpones creation to the first read, which happens right below.
    val fleetAdapter by lazy {
        FleetAdapter(
                defineViewType = defineViewType,
                bindView = { item: T, position: Int -> bindHolder(this, item, position) },
                itemClick = itemClick
        )
    }
    this.layoutManager = LinearLayoutManager(context)
    // The list is set before the adapter is attached, so the first layout pass already sees the
    // items.
    fleetAdapter.itemList = items
    adapter = fleetAdapter
    return fleetAdapter
}

fun RecyclerView.setDivider(drawable: Drawable?, orientation: Int) {
    val divider = object : DividerItemDecoration(this.context, orientation) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // The last item gets no divider offset, so no line is drawn below the final row.
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.setEmpty()
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }
    // A null drawable keeps the default divider from the theme instead of clearing it.
    drawable?.let {
        divider.setDrawable(it)
    }
    this.addItemDecoration(divider)
}

fun RecyclerView.setItemPadding(padding: Float) {
    this.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Every item gets half the spacing on each inner side, so two neighbours add up to the
            // full padding; e.g. 10f gives 5 px top and 5 px bottom, while the first top and last
            // bottom stay 0.
            val position = parent.getChildAdapterPosition(view)
            val halfSpacing = padding / 2
            if (position != 0) {
                outRect.top = halfSpacing.roundToInt()
            }
            if (position != state.itemCount - 1) {
                outRect.bottom = halfSpacing.roundToInt()
            }
        }
    })
}
