/*
 * Shows a user's profile in a layout with a tab pager. BaseProfileActivity drives the screen
 * through the overridden callbacks: updateProfile, onRelationChanged, onCoinsChanged and
 * onRefresh. onCreate must run first, because binding is lateinit and every callback reads it.
 * updateProfile switches between editable and viewing modes, toggles the controls, and either
 * builds a new pager adapter or pushes the user into the existing one. Activity and permission
 * results are forwarded to that adapter so it can pass them on.
 */
package com.alvira.datingapp.views

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import app.adapters.MainPagerAdapter as ProfileTabFragmentAdapter
import app.binding.ProfileBinding
import app.dialogs.DateUtils
import app.dialogs.SpanUtils
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ProfileActivity2 : BaseProfileActivity() {

    /**
     * Assigned in onCreate. Reading it from any callback before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileBinding

    override fun onRelationChanged(relation: RelationState) {
        // The button is selected for both LIKE and MATCH. Only MATCH also swaps its background and
        // text to the chat label.
        binding.secondaryButton.isSelected = (relation == RelationState.LIKE || relation == RelationState.MATCH)
        if (relation == RelationState.MATCH) {
            binding.secondaryButton.setBackgroundResource(com.alvira.datingapp.R.drawable.matchButtonBackground)
            binding.secondaryButton.setText(com.alvira.datingapp.R.string.chatLabel)
        }
    }

    override fun onCoinsChanged(coins: Int) {
        binding.subtitleView.text = coins.toString()
    }

    override fun onRefresh() {
        super.onRefresh()
        // The scroll reset is posted to this thread's looper with a 20 ms delay, so it runs only
        // after the base refresh and the current message have finished.
        Handler().postDelayed({ resetScrollPosition() }, 20)
    }

    private fun resetScrollPosition() {
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * If the pager has no adapter yet, the safe cast and call make this a no-op and the result is
     * dropped. super is not called.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (binding.viewPager?.adapter as ProfileTabFragmentAdapter?)?.forwardActivityResult(requestCode, resultCode, data)
    }

    /**
     * This forwards to the adapter the same way as onActivityResult and also skips super. Nothing
     * happens when no adapter is set.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        (binding.viewPager?.adapter as ProfileTabFragmentAdapter?)?.forwardPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The base class receives the toolbar with the scroll view and content layout that it
        // works against.
        setupToolbar(binding.toolbar, binding.scrollView, binding.contentLayout)

        binding.imageView.setImageResource(viewSettings.coinIcon)
        // The click wiring is fixed here. The secondary button likes, the primary button opens
        // chat, and tapping the avatar jumps to the second tab.
        binding.secondaryButton.setOnClickListener { onSecondActionClick(it) }
        binding.primaryButton.setOnClickListener { onThirdActionClick(it) }
        binding.avatar.setOnClickListener { onSecondTabClick(it) }
    }

    override fun updateProfile(isEditable: Boolean, user: User, recreateAdapter: Boolean) {
        // In editable mode the container shows and both action buttons become INVISIBLE, so they
        // still take up layout space. In viewing mode the reverse applies, and the online badge
        // appears only while viewing.
        binding.container.visibility = if (isEditable) View.VISIBLE else View.GONE
        binding.secondaryButton.visibility = if (isEditable) View.INVISIBLE else View.VISIBLE
        binding.primaryButton.visibility = if (isEditable) View.INVISIBLE else View.VISIBLE
        binding.badgeImage.setImageResource(if (user.isOnline) com.alvira.datingapp.R.drawable.onlineIndicator else com.alvira.datingapp.R.drawable.offlineIndicator)
        binding.badgeImage.visibility = if (isEditable) View.GONE else View.VISIBLE
        // The listener is reassigned on every update. It opens the purchase flow whenever the
        // container is visible.
        binding.container.setOnClickListener { onFirstActionClick(it) }
        if (isEditable) {
            binding.subtitleView.text = user.coinsCount.toString()
        }

        // A new adapter is built on the first call or when recreateAdapter is true. Otherwise the
        // existing adapter is updated in place, which assumes it is a ProfileTabFragmentAdapter.
        if (binding.viewPager.adapter == null || recreateAdapter) {
            binding.viewPager.adapter = ProfileTabFragmentAdapter(this, user, isEditable)
        } else {
            (binding.viewPager.adapter as ProfileTabFragmentAdapter).updateUser(user, isEditable)
        }

        // Tab titles come from setTabTitle by position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> setTabTitle(tab, position) }.attach()
        binding.countView.text = user.username
        val age = DateUtils.yearsSince(user.birthday)
        // Age is appended only when positive. For example, "Anna" with age 27 becomes "Anna, 27",
        // and age 0 leaves just "Anna".
        binding.nameView.text = user.username + (if (age > 0) ", $age" else "")
        binding.titleView.text = SpanUtils.buildLocationText(viewSettings, user.city, user.distance)
        binding.avatar.setUserImage(user)
        // Relation styling only applies while viewing someone, because the action buttons are
        // hidden in editable mode.
        if (!isEditable) {
            onRelationChanged(user.relation)
        }
    }

    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        // Position 0, or any lower value, gets the first label. Every later position gets the
        // second label.
        tab.text = getString(if (position <= 0) com.alvira.datingapp.R.string.tabFirstLabel else com.alvira.datingapp.R.string.tabSecondLabel)
    }

    private fun onFirstActionClick(view: View) {
        openPurchase()
    }

    private fun onSecondActionClick(view: View) {
        likeUser()
    }

    private fun onThirdActionClick(view: View) {
        openChat()
    }

    private fun onSecondTabClick(view: View) {
        // This scrolls to tab index 1 with the smooth-scroll animation.
        binding.viewPager.setCurrentItem(1, true)
    }
}
