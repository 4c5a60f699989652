/*
 * Creates one fragment per MenuTarget for a ViewPager2 hosted in an activity, in the order of the
 * tabs list.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.menu.MenuTarget

class TabAdapter(activity: FragmentActivity, private val tabs: ArrayList<MenuTarget>) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        return MenuTarget.newFragment(tabs[position])
    }

    override fun getItemCount(): Int {
        return tabs.size
    }
}
