package mp4.mediaplayer.videoplayer.ui.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import mp4.mediaplayer.videoplayer.R

/** The rows of a video folder, sorted by name (ignoring case), length or date as the songs are. */
class VideoItemAdapter(
    private val itemClickListener: (position: Int) -> Unit,
    private val onMoreOptionClickListener: (position: Int, v: View) -> Unit
) : RecyclerView.Adapter<VideoItemAdapter.ViewHolder>() {
    /**
     * sortItems reorders this list in place.
     */
    var items = mutableListOf<MediaStoreVideo>()
    var sortOrder = "name"

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.itemName)

        init {
            // Positions are read at click time, so they follow rows moved by a later sort.
            view.findViewById<View>(R.id.itemLayout).setOnClickListener { itemClickListener(adapterPosition) }
            view.findViewById<View>(R.id.moreOptions).setOnClickListener { onMoreOptionClickListener(adapterPosition, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.audio_item_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = items[position].displayName
    }

    override fun getItemCount() = items.size

    /** A null or empty order keeps the last one; an unknown order leaves the rows as they are. */
    fun sortItems(sortOrder: String?) {
        if (!sortOrder.isNullOrEmpty()) this.sortOrder = sortOrder
        // sortBy is stable, so rows that tie keep their current order.
        when (this.sortOrder) {
            "length" -> items.sortBy { it.duration }
            "date" -> items.sortBy { it.timeStamp }
            "name" -> items.sortBy { it.displayName.uppercase(Locale.ENGLISH) }
        }
        // Rows are redrawn even when the order was unknown and nothing moved.
        notifyDataSetChanged()
    }
}
