/*
 * Shows a fixed list of shop items, each with an image and a price in coins. Each holder remembers
 * the item it last bound and reports a tap on it to the OnSelectListener given to the adapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.LayoutIds
import app.res.ResourceIds
import com.alvira.datingapp.storage.model.ShopItem
import com.alvira.datingapp.widgets.NetworkImage

/**
 * The items list is taken once at construction; the adapter has no method to change it.
 */
class ShopAdapter(private val context: Context, private val items: List<ShopItem>, private val onSelectListener: OnSelectListener) : RecyclerView.Adapter<ShopAdapter.ShopItemHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ShopItemHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopItemHolder {
        return ShopItemHolder(inflater.inflate(LayoutIds.shop_item, parent, false), onSelectListener)
    }

    inner class ShopItemHolder(view: View, private val onSelectListener: OnSelectListener) : RecyclerView.ViewHolder(view) {
        private val priceView: TextView = view.findViewById(ResourceIds.itm_lst_gft_giftPrice)
        private val imageView: NetworkImage = view.findViewById(ResourceIds.itm_lst_gft_image)
        /**
         * Null until bind runs, so taps on an unbound row are ignored.
         */
        private var item: ShopItem? = null

        init {
            view.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(v: View) {
            if (item != null) onSelectListener.onSelect(item!!)
        }

        fun bind(item: ShopItem) {
            this.item = item
            // Example: price 50 shows as "50 Coins".
            this.priceView.text = "${item.price} Coins"
            // A null image URL becomes an empty string before it reaches setImageUrl.
            this.imageView.setImageUrl(item.image ?: "")
        }
    }

    interface OnSelectListener {
        fun onSelect(item: ShopItem)
    }
}
