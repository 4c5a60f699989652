/*
 * Supplies a two-page pager: position 0 builds a profile info page and any other position an other
 * page, both given the same user and editable flag. It keeps the latest fragment made for each
 * page, so activity and permission results can be passed to both and a changed user can be pushed
 * to the profile page.
 */
package app.adapters

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.fragments.OtherFragment
import app.ui.fragments.ProfileInfoFragment
import com.alvira.datingapp.storage.model.User

class MainPagerAdapter(activity: FragmentActivity,
        private val user: User,
        private val isProfileEditable: Boolean) : FragmentStateAdapter(activity) {
    /**
     * Null until createFragment first builds that page, so forwarding before then skips it.
     */
    private var profileFragment: ProfileInfoFragment? = null
    private var otherFragment: OtherFragment? = null

    override fun getItemCount() = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) {
            ProfileInfoFragment().also {
                profileFragment = it
                it.showUser(user, isProfileEditable)
            }
        } else {
            OtherFragment().also {
                otherFragment = it
                it.showUser(user, isProfileEditable)
            }
        }

    fun forwardActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        profileFragment?.onActivityResult(requestCode, resultCode, data)
        otherFragment?.onActivityResult(requestCode, resultCode, data)
    }

    fun forwardPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        profileFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        otherFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Only the profile page is refreshed; the other page keeps the user it was created with.
     */
    fun updateUser(user: User, isEditable: Boolean) {
        profileFragment?.showUser(user, isEditable)
    }
}
