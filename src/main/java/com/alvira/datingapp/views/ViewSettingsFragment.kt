/*
 * Base fragment that loads the shared ViewSettings from AppStateStore in onCreate, so subclasses
 * can read viewSettings from onCreate onward but not before.
 */
package com.alvira.datingapp.views

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alvira.datingapp.storage.model.ViewSettings
import dating.prefs.AppStateStore

abstract class ViewSettingsFragment : Fragment() {

    protected lateinit var viewSettings: ViewSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewSettings = AppStateStore.getInstance(requireContext()).viewSettings
    }

}
