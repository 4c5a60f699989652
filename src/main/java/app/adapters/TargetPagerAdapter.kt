/*
 * Works like TabAdapter but is hosted in a fragment: one page per target, each built by
 * MenuTarget.newFragment.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.menu.MenuTarget

class TargetPagerAdapter(fragment: Fragment, private val targets: List<MenuTarget>) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        return MenuTarget.newFragment(targets[position])
    }

    override fun getItemCount(): Int {
        return targets.size
    }
}
