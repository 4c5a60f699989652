/*
 * Shows another user's or one's own profile in a two-tab pager under a parallax header. The base
 * class drives it, calling bindUser with a flag that switches between the coin display and the
 * like/chat buttons. bindUser creates the pager adapter once and rebinds it on later calls.
 * Activity and permission results are forwarded to that adapter, so its fragments receive them.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.alvira.datingapp.data.model.User
import com.alvira.datingapp.data.model.enums.Relation
import com.alvira.datingapp.utils.AgeCalculator
import com.alvira.datingapp.utils.theme.ThemeManager
import com.alvira.datingapp.views.adapter.ProfileTabFragmentAdapter
import com.alvira.mydates2.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_profile_alternative.*

class ProfileActivityAlternative : ProfileActivity() {

    override fun resetScroll() {
        super.resetScroll()
        // The 20 ms delay runs the scroll after the current message has finished.
        Handler().postDelayed({
            nestedScrollView.scrollTo(0, 0)
        }, 20)
    }

    override fun bindUser(fromCache: Boolean, user: User) {
        coinLayout.visibility = if (fromCache) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        btLike.visibility = if (fromCache) android.view.View.INVISIBLE else View.VISIBLE
        btChat.visibility = if (fromCache) android.view.View.INVISIBLE else View.VISIBLE

        coinLayout.setOnClickListener { onCoinClick() }
        if (fromCache) coinsCount.text = user.coins.toString()

        // Only the first call creates the adapter; later calls rebind it with the new user.
        if (viewPager.adapter == null) {
            viewPager.adapter = ProfileTabFragmentAdapter(this, fromCache, user)
        } else {
            (viewPager.adapter as ProfileTabFragmentAdapter).bindUser(fromCache, user)
        }
        // Position 0 is labelled profile and every other position images.
        TabLayoutMediator(tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.text = getString(if (position <= 0) R.string.profile else R.string.images)
        }).attach()

        titleView.text = user.name
        val age = AgeCalculator.calculateAge(user.birthday)
        // An age of 25 gives "Name, 25", while an age of 0 or less shows the name alone.
        name.text = "${user.name}${if (age > 0) ", $age" else ""}"
        // An empty or null region leaves only the city, with no trailing comma.
        city.text = "${user.city}${if (TextUtils.isEmpty(user.region)) "" else ", ${user.region}"}"

        imageToProfile.setImageByUser(user)
        // Relation state is shown only when the like button is visible.
        if (!fromCache) updateRelation(user.relation)
    }

    override fun updateRelation(relation: Relation) {
        // LIKE and MATCH both mark the like button as selected.
        btLike.isSelected = relation == Relation.LIKE || relation == Relation.MATCH
    }

    override fun setCoinCount(coins: Int) {
        coinsCount.text = coins.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (viewPager?.adapter as ProfileTabFragmentAdapter).onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be applied before the layout is inflated.
        ThemeManager.apply(this)
        setContentView(R.layout.activity_profile_alternative)
        super.onCreate(savedInstanceState)

        setupToolbar(toolbar)

        // View.setOnScrollChangeListener exists only from API 23. A scrollY of 100 moves the
        // header to -70.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Parallax: the header moves against the content scroll
            nestedScrollView.setOnScrollChangeListener { v, scrollX, scrollY, _, _ ->
                constraintLayout.scrollTo(scrollX, (scrollY * -0.7).toInt())
            }
        }

        btLike.setOnClickListener { onLikeClick() }
        btChat.setOnClickListener { onChatClick() }
        imageToProfile.setOnClickListener {
            // Tab 1 is the images tab.
            viewPager.setCurrentItem(1, true)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (viewPager?.adapter as ProfileTabFragmentAdapter).onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }
}
