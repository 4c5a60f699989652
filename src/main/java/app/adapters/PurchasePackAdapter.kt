/*
 * Shows purchase packs either as a grid (compact) or as a list, each row with coin counts, a price
 * and a coin picture, and reports a tap to a PackClickListener. The compact flag picks the layout,
 * the view ids and which six coin images are used. Only the grid has a bonus line and only the
 * list has a badge. Coin pictures are matched to packs from the end, so the last pack always gets
 * the last image.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ImageIds
import app.res.LayoutIds2
import app.res.ResourceIds
import app.res.StringIds2
import com.alvira.datingapp.storage.model.PurchasePack
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PurchasePackAdapter(private val activity: Activity,
                          private val packs: List<PurchasePack>,
                          private val listener: PackClickListener,
                          private val compact: Boolean) : RecyclerView.Adapter<PurchasePackAdapter.PurchasePackViewHolder>() {

    private val inflater = LayoutInflater.from(activity)
    /**
     * Six images per mode; onBindViewHolder maps positions onto them counting back from the end.
     */
    private val coinIds: List<Int> = if (compact) {
        listOf(ImageIds.coins_grid_1, ImageIds.coins_grid_2, ImageIds.coins_grid_3, ImageIds.coins_grid_4, ImageIds.coins_grid_5, ImageIds.coins_grid_6)
    } else {
        listOf(ImageIds.coins_list_1, ImageIds.coins_list_2, ImageIds.coins_list_3, ImageIds.coins_list_4, ImageIds.coins_list_5, ImageIds.coins_list_6)
    }

    private var selectedPack: PurchasePack

    init {
        // packs must not be empty, or packs[0] throws. With more than one pack the index is
        // ceil(size / 2): 5 packs give ceil(2.5) = 3, 4 packs give 2.
        selectedPack = if (packs.size <= 1) {
            packs[0]
        } else {
            packs[ceil((packs.size/2f).toDouble()).toInt()]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchasePackViewHolder {
        val view = inflater.inflate(if (compact) LayoutIds2.itm_grd_prchs else LayoutIds2.itm_lst_prchse, parent, false)
        return PurchasePackViewHolder(activity, view, listener, compact)
    }

    override fun onBindViewHolder(holder: PurchasePackViewHolder, position: Int) {
        // Aligns packs with the end of coinIds and clamps into range. With 6 images and 4 packs,
        // position 0 gets index 2 and position 3 gets index 5. With 8 packs, positions 0 to 2 all
        // clamp to index 0 and position 7 gets index 5.
        val imageId = min(max(0, coinIds.size - packs.size + position), coinIds.size - 1)
        holder.bind(packs[position],coinIds[imageId])
    }

    /**
     * Stores the new choice and redraws every row.
     */
    fun setSelectedPack(selectedPack: PurchasePack) {
        this.selectedPack = selectedPack
        notifyDataSetChanged()
    }

    override fun getItemCount() = packs.size

    override fun getItemId(position: Int) = position.toLong()

    class PurchasePackViewHolder(private val context: Context, view: View, private val listener: PackClickListener, private val compact: Boolean) : RecyclerView.ViewHolder(view) {
        private var pack: PurchasePack? = null

        private val defaultCoinsView: TextView = itemView.findViewById(if(compact) ResourceIds.itm_grd_prchs_default_coins else ResourceIds.itm_lst_prchse_default_coins)
        private val coinsView: TextView = itemView.findViewById(if(compact) ResourceIds.itm_grd_prchs_coins else ResourceIds.itm_lst_prchs_coins)
        // bonusView exists only in the grid and badgeView only in the list; in the other mode each
        // stays null, so its updates in bind are skipped.
        private val bonusView: TextView? = if(compact) itemView.findViewById(ResourceIds.itm_grd_prchs_bonus) else null
        private val priceView: TextView = itemView.findViewById(if(compact)  ResourceIds.itm_grd_prchs_price else  ResourceIds.itm_lst_prchse_price)
        private val badgeView: View? = if(compact) null else itemView.findViewById(ResourceIds.itm_lst_prchse_badge)
        private val imageView: ImageView = itemView.findViewById(if(compact) ResourceIds.itm_grd_prchs_image else ResourceIds.itm_lst_prchse_image)

        init {
            itemView.setOnClickListener {
                // pack is null until the first bind, so an early tap is ignored.
                if (pack != null && listener != null) {
                    listener.onPackClick(pack!!)
                }
            }
        }

        fun bind(pack: PurchasePack, imageResId: Int) {
            this.pack = pack
            //Bonus Coins
            val bonusCoins = pack.coins - pack.defaultCoins
            defaultCoinsView.visibility = if(bonusCoins > 0) View.VISIBLE else View.GONE
            bonusView?.visibility = if(bonusCoins > 0) View.VISIBLE else View.GONE
            if (bonusCoins > 0) {
                defaultCoinsView.text = "${pack.defaultCoins} ${coinsView.context.getString(StringIds2.coins)}"
                // The placeholder_coins text inside bonus_include is swapped for the bonus number,
                // such as 20.
                bonusView?.text = context.getString(StringIds2.bonus_include).replace(
                    context.getString(StringIds2.placeholder_coins),
                    bonusCoins.toString()
                )
            }
            coinsView.text = "${pack.coins} ${coinsView.context.getString(StringIds2.coins)}"
            priceView.text = "${pack.price} ${pack.currency}"
            // The badge shows only when viewInfo equals the string "1".
            badgeView?.visibility = if(pack.viewInfo == "1") View.VISIBLE else View.GONE
            imageView.setImageResource(imageResId)
        }
    }
}
