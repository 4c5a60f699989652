/*
 * Shows a tabbed pager with one page and tab title per MenuTarget passed to newInstance. The
 * targets are stored by enum name as a string list under "tabs" in the arguments. onCreateView
 * parses them back into the tabs field before onViewCreated gives that list to the pager adapter
 * and the tab mediator. The binding lives only between onCreateView and onDestroyView.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alvira.datingapp.views.ViewSettingsFragment
import app.adapters.TargetPagerAdapter
import app.binding.MainTabsBinding
import app.menu.MenuTarget

class TabsFragment : ViewSettingsFragment() {

    private var binding: MainTabsBinding? = null

    private var tabs: List<MenuTarget> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tabs are used for navigation here, so the tab bar is shown and the navigation view is
        // hidden.
        binding!!.tabLayout.visibility = View.VISIBLE
        binding!!.navigationView.visibility = View.GONE

        binding!!.pager.adapter = TargetPagerAdapter(this, tabs)
        // attach links the tab layout to the pager and asks setTabTitle for each position's label.
        TabLayoutMediator(
            binding!!.tabLayout, binding!!.pager
        ) { tab: TabLayout.Tab, position: Int ->
            setTabTitle(tab, position)
        }.attach()
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // The position indexes the same list that the pager adapter received, so every page has a
        // matching target.
        val target = tabs[position]
        tab.text = getString(MenuTarget.getTitleRes(target))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references after the view is gone. The fragment
        // itself can outlive its view.
        binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MainTabsBinding.inflate(inflater, container, false)
        tabs = getTabs(arguments)
        return binding!!.root
    }

    companion object {
        fun newInstance(vararg args: MenuTarget): TabsFragment {
            val instance = TabsFragment()
            val argument = Bundle()
            // Stored by name so that getTabs can rebuild the list with valueOf.
            val tabsList = args.map { type -> type.name }
            argument.putStringArrayList("tabs", ArrayList(tabsList))
            instance.arguments = argument
            return instance
        }

        fun getTabs(bundle: Bundle?): List<MenuTarget> {
            val tabs = ArrayList<MenuTarget>()
            if (bundle != null) {
                // A missing key or missing bundle gives an empty list, and so no tabs. A name that
                // is not a MenuTarget makes valueOf throw.
                val tabsJson = bundle.getStringArrayList("tabs") ?: emptyList<String>()
                for (item in tabsJson) {
                    tabs.add(MenuTarget.valueOf(item))
                }
            }
            return tabs
        }
    }
}
