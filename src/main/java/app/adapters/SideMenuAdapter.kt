/*
 * Renders a fixed list of side-menu targets, each with an icon, a title, a badge count and a color
 * that marks the selected target. The target list passed in fixes the row order. It also fixes
 * which targets can hold a count, because each is seeded with 0 and updateCount ignores any other
 * target. The GAME entry takes its icon and title from the game given to the constructor instead
 * of from MenuTarget. A tap sends the row's target to the SideMenuListener, while the highlighted
 * entry is set from outside through setSelectedTarget.
 */
package app.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.alvira.datingapp.storage.model.enums.Game
import app.menu.MenuTarget
import app.ui.SideMenuListener
import java.util.EnumMap

class SideMenuAdapter(
    val context: Context,
    private val targets: ArrayList<MenuTarget>,
    val listener: SideMenuListener,
    val altColors: Boolean,
    val game: Game
) : RecyclerView.Adapter<SideMenuAdapter.SideMenuViewHolder>() {

    inner class SideMenuViewHolder(
        v: View
    ) : RecyclerView.ViewHolder(
        v
    ) {

        private val view: View = v

        private val icon: ImageView = v.findViewById(
            R.id.itm_lst_side_menu_icon
        )

        private val label: TextView = v.findViewById(
            R.id.itm_lst_side_menu_text
        )

        private val badge: TextView = v.findViewById(
            R.id.itm_lst_side_menu_badge
        )

        /**
         * The target for this row's click handler. It is distinct from the adapter's
         * selectedTarget, which marks the highlighted entry.
         */
        private var selectedTarget: MenuTarget? = null

        init {

            v.setOnClickListener {

                selectedTarget?.let {

                    listener.onMenuTargetSelected(
                        it
                    )
                }
            }
        }

        fun bind(
            target: MenuTarget,
            count: Int
        ) {

            this.selectedTarget = target

            icon.setImageResource(
                if (target == MenuTarget.GAME)
                    game.icon
                else
                    MenuTarget.getIconRes(
                        target
                    )
            )

            label.setText(
                if (target == MenuTarget.GAME) game.title else MenuTarget.getTitleRes(
                    target
                )
            )

            // Only a positive count shows the badge; 0 or a negative value hides it, although its
            // text is still set.
            badge.visibility = if (count > 0)
                View.VISIBLE
            else
                View.GONE

            badge.text = count.toString()

            // the selected entry is highlighted, the others use the normal or alternative text color
            val color = ContextCompat.getColor(
                context, if (target === this@SideMenuAdapter.selectedTarget)
                    R.color.side_menu_selected
                else
                    if (altColors)
                        R.color.text_alt
                    else
                        R.color.side_menu_text
            )

            // The same color also tints the icon, so the label and the icon always match.
            label.setTextColor(
                color
            )

            ImageViewCompat.setImageTintList(
                icon,
                ColorStateList.valueOf(
                    color
                )
            )
        }
    }

    private val inflater: LayoutInflater = LayoutInflater.from(
        context
    )

    private var selectedTarget: MenuTarget? = null

    /**
     * Holds a key only for targets in the constructor list.
     */
    private val counterMap = EnumMap<MenuTarget, Int>(
        MenuTarget::class.java
    )

    init {

        for (target in targets) {

            counterMap[target] = 0
        }
    }

    fun updateCount(
        target: MenuTarget,
        count: Int
    ) {

        if (counterMap.containsKey(
                target
            )
        ) {

            val current = counterMap[target]

            // An equal count sends no notification. The row to refresh is the target's index in
            // targets.
            if (current == null || current != count) {

                counterMap[target] = count

                notifyItemChanged(
                    targets.indexOf(
                        target
                    )
                )
            }
        }
    }

    fun setSelectedTarget(
        target: MenuTarget
    ) {

        selectedTarget = target

        // Refreshes every row because both the previously selected row and the newly selected row
        // change color.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {

        return targets.size
    }

    override fun getItemId(
        position: Int
    ): Long {

        return position.toLong()
    }

    override fun onBindViewHolder(
        holder: SideMenuViewHolder,
        position: Int
    ) {

        val target = targets[position]

        // Defaults to 0 if no count is stored for the target.
        val count = counterMap.getOrDefault(
            targets[position], 0
        )

        holder.bind(
            target, count
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SideMenuViewHolder {

        val view = inflater.inflate(
            R.layout.item_side_menu, parent,
            false
        )

        return SideMenuViewHolder(
            view
        )
    }
}
