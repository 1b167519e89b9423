/*
 * Shows a list of AudioFile items in a RecyclerView. Each item is bound to a data-bound row, and
 * taps on the row or its more-options button go to the two constructor lambdas as adapter
 * positions. The item list and the current sort order are shared state: callers fill items, then
 * sortItems reorders that same list in place by name, length or date added and refreshes every
 * row.
 */
package app.audio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import mp4.mediaplayer.videoplayer.R
import mp4.mediaplayer.videoplayer.databinding.AudioItemListBinding
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class AudioItemAdapter(var itemClickListener: (position: Int) -> Unit,
                       var onMoreOptionClickListener: (position: Int, v: View) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * sortItems sorts this list in place, so any other holder of the same list reference sees the
     * new order too.
     */
    var items = mutableListOf<AudioFile>()
    /**
     * Kept between calls. A value other than name, length or date leaves the list in its current
     * order, though rows are still refreshed.
     */
    var sortOrder = "name"

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<AudioItemListBinding>(
            LayoutInflater.from(parent.context), R.layout.audio_item_list, parent, false
        )
        return AudioItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder as AudioItemViewHolder
        view.binding.item = items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class AudioItemViewHolder(val binding: AudioItemListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Listeners are attached once per holder, not on each bind. The position is read at
            // click time, so a recycled holder reports the row it shows now.
            binding.itemLayout.setOnClickListener(ItemActionListener(TYPE_CLICK_ITEM))
            binding.moreOptions.setOnClickListener(ItemActionListener(TYPE_OPEN_MORE_OPTIONS))
        }

        internal inner class ItemActionListener(private val type: Int) : View.OnClickListener {

            override fun onClick(view: View) {
                when (type) {
                    TYPE_CLICK_ITEM -> itemClickListener(adapterPosition)
                    TYPE_OPEN_MORE_OPTIONS -> onMoreOptionClickListener(adapterPosition, view)
                }
            }
        }

    }

    // An empty order keeps the one used before
    fun sortItems(sortOrder: String?) {
        if (!sortOrder.isNullOrEmpty())
            this.sortOrder = sortOrder

        // Lists of zero or one item are left as they are. The date case passes 2, which matches
        // neither constant and so reaches the dateAdded branch of the comparator.
        when (this.sortOrder) {
            "length" -> if (items.size > 1) Collections.sort(items, ItemComparator(TYPE_ITEM_SORT_LENGTH))
            "date" -> if (items.size > 1) Collections.sort(items, ItemComparator(2))
            "name" -> if (items.size > 1) Collections.sort(items, ItemComparator(
                TYPE_ITEM_SORT_NAME
            ))
        }
        notifyDataSetChanged()
    }


    private class ItemComparator(private val sortType: Int) : Comparator<AudioFile> {
        override fun compare(file0: AudioFile, file1: AudioFile): Int {
            when (sortType) {
                TYPE_ITEM_SORT_NAME -> {
                    // Upper-casing both names with a fixed locale makes the order ignore case, so
                    // "abc" and "ABC" compare equal whatever the device language.
                    val s1 = file0.name.toUpperCase(Locale.ENGLISH)
                    val s2 = file1.name.toUpperCase(Locale.ENGLISH)
                    return compareValues(s1, s2)
                }
                TYPE_ITEM_SORT_LENGTH ->
                    return compareValues(file0.length, file1.length)
                else ->
                    return compareValues(file0.dateAdded, file1.dateAdded)
            }
        }

    }

    companion object {
        private const val TYPE_CLICK_ITEM = 0
        private const val TYPE_OPEN_MORE_OPTIONS = 1
        private const val TYPE_ITEM_SORT_NAME = 0
        private const val TYPE_ITEM_SORT_LENGTH = 1
    }
}
