/*
 * Turns fragment lifecycle callbacks into app foreground and background notifications for the
 * listener held by appStateObserver. The started, resumed, stopped and view-destroyed callbacks
 * each pass the fragment and processEvent to FragmentTransactionHelper.dispatch, and processEvent
 * acts on the event it receives. The fragments set is the only state: FOREGROUND events add to it
 * and BACKGROUND events remove from it.
 */
package com.cyvazo.sdk.capturer.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cyvazo.sdk.capturer.FragmentTransactionHelper

class FragmentTransactionObserver(
    private val appStateObserver: AppStateObserver,
) : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Fragments currently counted as visible; being a set, a fragment added twice is still counted
     * once.
     */
    private val fragments = hashSetOf<Fragment>()

    override fun onFragmentStarted(
        manager: FragmentManager,
        fragment: Fragment,
    ) {
        FragmentTransactionHelper.dispatch(this::processEvent, fragment)
    }

    override fun onFragmentResumed(
        manager: FragmentManager,
        fragment: Fragment,
    ) {
        FragmentTransactionHelper.dispatch(this::processEvent, fragment)
    }

    override fun onFragmentStopped(
        fm: FragmentManager,
        fragment: Fragment,
    ) {
        FragmentTransactionHelper.dispatch(this::processEvent, fragment)
    }

    override fun onFragmentViewDestroyed(
        fm: FragmentManager,
        fragment: Fragment,
    ) {
        FragmentTransactionHelper.dispatch(this::processEvent, fragment)
    }

    private fun processEvent(
        event: FragmentTransactionHelper.Event,
        fragment: Fragment,
    ) {
        when (event) {
            FragmentTransactionHelper.Event.FOREGROUND -> {
                fragments.add(fragment)

                // True right after the first fragment joins, but also when the only fragment is
                // added again: started then resumed on one fragment calls onForeground twice.
                if (fragments.size == 1) {
                    appStateObserver.listener?.onForeground()
                }
            }

            FragmentTransactionHelper.Event.BACKGROUND -> {
                fragments.remove(fragment)

                val fragmentsEmpty = fragments.isEmpty()

                // Fires whenever the set is empty after a removal, including when the removed
                // fragment was never in it.
                if (fragmentsEmpty) {
                    appStateObserver.listener?.onBackground()
                }
            }

            // ignore other events
            else -> {
            }
        }
    }

}
