/*
 * Feeds a grid of user cards, optionally preceded by one bonus card at position 0. While bonusInfo
 * is set, every user position is shifted by one, and getSpanSize, onBindViewHolder and
 * updateRelation all apply that shift. Users arrive either appended or prepended from
 * RelationItems. The timestamps of those items are copied onto the users, so lastTimestamp can
 * report the last user's time. The companion factory picks the holder class from the card style
 * and is shared with NestedListAdapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActionCardBinding
import app.binding.ProfileCardBinding
import app.binding.ProfileCardBinding2
import app.binding.ProfileCardBinding3
import com.alvira.datingapp.storage.model.enums.CardStyle
import res.LayoutIds
import app.ui.BonusViewHolder
import app.ui.CompactUserCardViewHolder
import app.ui.ExtendedProfileCardView
import app.ui.ExtendedUserCardViewHolder
import app.ui.StandardUserCardViewHolder
import app.ui.UserCardViewHolder
import com.arasthel.spannedgridlayoutmanager.SpanSize
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.storage.model.RelationItem
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.storage.model.enums.RelationState

open class RelationListAdapter(private val context: Context, private val viewSettings: ViewSettings, private val layoutStyle: Int, private val columnCount: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val users = ArrayList<User>()
    /**
     * && binds tighter than ||. This is true for one column, or for two columns with CARD2 style;
     * three columns with CARD2 give false.
     */
    private val useCardStyle = columnCount == 1 || columnCount == 2 && viewSettings.cardStyle == CardStyle.CARD2
    var bonusInfo: BonusInfo? = null
        set(value) {
            // Setting the same value does nothing. Otherwise, null to a value inserts row 0, a
            // value to another value changes row 0, and a value to null removes row 0.
            if (value != field) {
                val hadBonus = field != null
                field = value
                if (hadBonus) if (value != null) notifyItemChanged(0) else notifyItemRemoved(0) else notifyItemInserted(0)
            }
        }

    val userCount: Int
        get() = users.size

    /**
     * Timestamp of the last user in the list, or 0 when there are none.
     */
    val lastTimestamp: Long
        get() = users.lastOrNull()?.timestamp ?: 0L

    fun addRelationItems(newItems: List<RelationItem>) {
        newItems.forEach {
            // Copies the item's timestamp onto its user, so lastTimestamp reads it later.
            it.user.timestamp = it.timestamp
            users.add(it.user)
        }
        notifyDataSetChanged()
    }

    fun addUsers(newItems: List<User>) {
        users.addAll(newItems)
        // The new users take the last positions, below the bonus card if there is one.
        notifyItemRangeInserted(itemCount - newItems.size, newItems.size)
    }

    fun clearUsers() {
        users.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users.size + if (bonusInfo != null) 1 else 0
    }

    // The bonus item spans the full row; style 1 enlarges every third user, style 2 the 4th and 11th of each dozen.
    fun getSpanSize(id: Int): SpanSize {
        // Example with a bonus and style 1: position 4 gives usedId 3, and 3 % 3 == 0, so the cell
        // is 2x2. Position 1 gives usedId 0, which is also 2x2.
        val usedId = if (bonusInfo == null) id else id - 1
        return when {
            bonusInfo != null && id == 0 -> SpanSize(columnCount, 1)
            layoutStyle == 1 -> if (usedId % 3 == 0) SpanSize(2, 2) else SpanSize(1, 1)
            layoutStyle == 2 -> when (usedId % 12) {
                3, 10 -> SpanSize(2, 2)
                else -> SpanSize(1, 1)
            }
            else -> SpanSize(1, 1)
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    fun isBonusPosition(position: Int): Boolean {
        return position == 0 && bonusInfo != null
    }

    override fun getItemViewType(position: Int): Int {
        return if (isBonusPosition(position)) 1 else 0
    }

    fun prependRelationItems(newItems: List<RelationItem>) {
        // Inserting the reversed items one by one at index 0 keeps their order: [a, b] ends up as
        // a, b ahead of the existing users.
        newItems.reversed().forEach {
            it.user.timestamp = it.timestamp
            users.add(0, it.user)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BonusViewHolder) {
            // A BonusViewHolder is only created for view type 1, which is given only at position 0
            // while bonusInfo is set.
            holder.bind(bonusInfo!!)
        } else {
            val i = if (bonusInfo == null) position else position - 1
            // getSpanSize takes the raw position because it removes the bonus offset itself.
            val size = getSpanSize(position).width
            val uh = holder as UserCardViewHolder
            val u = users[i]
            uh.bind(u, size, columnCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) return BonusViewHolder(context, inflater.inflate(LayoutIds.team_bonus, parent, false))
        return createViewHolder(context, viewSettings, inflater, parent, useCardStyle)
    }

    fun updateRelation(userId: String, state: RelationState) {
        val size = users.size
        // Only the first user with that id is updated, and its row index is shifted past the bonus
        // card.
        for (position in 0 until size) {
            if (userId == users[position].id) {
                users[position].relation = state
                notifyItemChanged(if (bonusInfo != null) position + 1 else position)
                break
            }
        }
    }

    companion object {
        fun createViewHolder(context: Context, viewSettings: ViewSettings, inflater: LayoutInflater, parent: ViewGroup, useCardStyle: Boolean): UserCardViewHolder {
            // The when covers every CardStyle, so each style maps to exactly one holder class and
            // binding.
            return when (viewSettings.cardStyle) {
                CardStyle.CARD -> ExtendedUserCardViewHolder(context, viewSettings, ActionCardBinding.inflate(inflater, parent, false), useCardStyle)
                CardStyle.CARD2 -> StandardUserCardViewHolder(context, viewSettings, ProfileCardBinding.inflate(inflater, parent, false), useCardStyle)
                CardStyle.CLEAR -> CompactUserCardViewHolder(context, viewSettings, ProfileCardBinding2.inflate(inflater, parent, false), useCardStyle)
                CardStyle.INLAY -> ExtendedProfileCardView(context, viewSettings, ProfileCardBinding3.inflate(inflater, parent, false), useCardStyle)
            }
        }
    }
}
