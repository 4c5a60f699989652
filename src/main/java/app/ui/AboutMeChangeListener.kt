/*
 * One callback that carries the whole profile rather than only the changed row.
 */
package app.ui

import com.alvira.datingapp.storage.model.Profile

/** Told after an about-me row of the profile was changed in place. */
interface AboutMeChangeListener {
    fun onProfileChanged(profile: Profile)
}
