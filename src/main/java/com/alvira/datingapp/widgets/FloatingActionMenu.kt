/*
 * Holds a row of badge-capable floating buttons, one per MenuTarget, keeping exactly one tinted as
 * selected. addButton appends a target to buttons and its button as a child at the same position.
 * Clicks are resolved by that shared index into the selected target and reported to the
 * ValueListener. setSelected retints every button but notifies no one.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.alvira.datingapp.storage.model.ViewSettings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.menu.MenuTarget
import dating.prefs.AppStateStore
import res.R

class FloatingActionMenu(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    
    private var clickListener: ValueListener? = null

    private val buttons = ArrayList<MenuTarget>()
    /**
     * Starts as STREAM, so a STREAM button is tinted selected when added.
     */
    private var selected: MenuTarget = MenuTarget.STREAM
    private val settings: ViewSettings = AppStateStore.getInstance(context).viewSettings
    private val selectedColor: Int = ContextCompat.getColor(context, R.color.selected_color)
    private val unselectedColor: Int = ContextCompat.getColor(context, R.color.unselected_color)

    private fun onButtonClick(v: View) {
        // Relies on children and buttons being in the same order, which holds while addButton is
        // the only way views are added.
        val target = buttons[children.indexOf(v)]
        setSelected(target)
        clickListener?.onValueChanged(target)
    }

    private fun tintButton(button: FloatingActionButton, isSelected: Boolean) {
        // Selected and unselected colors swap between icon and background.
        button.imageTintList = ColorStateList.valueOf(if (isSelected) unselectedColor else selectedColor)
        button.backgroundTintList = ColorStateList.valueOf(if (isSelected) selectedColor else unselectedColor)
    }

    fun addButton(menuTarget: MenuTarget) {
        buttons.add(menuTarget)
        // Each call resets this menu's own layout params to full width and wrapped height.
        super.setLayoutParams(LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val fab = BadgeFloatingButton(context)
        fab.setImageResource(MenuTarget.iconRes(menuTarget))
        fab.setOnClickListener { v -> onButtonClick(v) }
        
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Raw LayoutParams margins are pixels, not dp.
        layoutParams.marginStart = 16
        layoutParams.marginEnd = 16
        fab.layoutParams = layoutParams
        
        tintButton(fab, menuTarget == selected)
        super.addView(fab)
    }

    fun updateBadge(index: Int, badge: Int) {
        // An out-of-range index yields null and is ignored.
        val fab = super.getChildAt(index)
        if (fab != null) {
            (fab as BadgeFloatingButton).setBadgeCount(badge)
        }
    }

    fun setClickListener(listener: ValueListener) {
        clickListener = listener
    }

    fun setSelected(target: MenuTarget) {
        // Selecting the current target again does nothing.
        if (this.selected != target) {
            this.selected = target
            for (i in 0 until childCount) {
                tintButton(super.getChildAt(i) as FloatingActionButton, buttons[i] == target)
            }
        }
    }

    fun setSelectedIndex(index: Int) {
        setSelected(buttons[index])
    }
}
