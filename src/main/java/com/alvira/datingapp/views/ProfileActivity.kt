/*
 * Shows a user's profile: a photo pager, name and age, location, online status, and either actions
 * for another user or the coin balance for one's own. onCreate inflates the views, wires the
 * buttons and embeds a ProfileInfoFragment through a fragment transaction. updateProfile fills the
 * views from a User and passes it on to that fragment, while onRelationChanged and onCoinsChanged
 * each refresh a single view. binding, imageAdapter and userFragment are lateinit and set in
 * onCreate, so these overrides must not run before it.
 */
package com.alvira.datingapp.views

import android.os.Bundle
import android.view.View
import app.adapters.UserImageAdapter
import app.binding.PhotoCarouselBinding
import app.dialogs.DateUtils
import app.dialogs.SpanUtils
import app.res.DrawableIds
import app.res.ResourceIds
import app.res.StringIds2
import app.ui.fragments.ProfileInfoFragment
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState

class ProfileActivity : BaseProfileActivity() {
    private lateinit var binding: PhotoCarouselBinding
    private lateinit var userFragment: ProfileInfoFragment
    private lateinit var imageAdapter: UserImageAdapter
    override fun onRelationChanged(relation: RelationState) {
        // Only MATCH gets the match icon, but the button counts as selected for any relation other
        // than NONE.
        binding.primaryButton.setImageResource(if (relation == RelationState.MATCH) DrawableIds.relationMatch else DrawableIds.relationDefault)
        binding.primaryButton.isSelected = (relation != RelationState.NONE)
    }

    override fun onCoinsChanged(coins: Int) {
        // Writes to the same view that updateProfile fills with the coin count on one's own
        // profile.
        binding.subtitleText.text = coins.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PhotoCarouselBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar, binding.scrollContainer, binding.contentLayout)

        binding.photoImage.setImageResource(viewSettings.coinIcon)
        imageAdapter = UserImageAdapter(this)
        binding.photoPager.adapter = imageAdapter
        imageAdapter.notifyDataSetChanged()
        binding.primaryButton.setOnClickListener { likeUser() }
        binding.secondaryButton.setOnClickListener { openChat() }
        binding.rightContainer.setOnClickListener { openPurchase() }

        // Embed the user fragment
        val transaction = supportFragmentManager.beginTransaction()
        userFragment = ProfileInfoFragment()
        // Set before the transaction commits, while the fragment is still being set up.
        userFragment.setEditable(false)
        transaction.replace(ResourceIds.fragmentContainer, userFragment)
        transaction.commit()
    }

    override fun updateProfile(isOwn: Boolean, user: User, refresh: Boolean) {
        // update username
        binding.ageText.text = user.username

        // update images
        imageAdapter.setUser(user)
        // The indicator is bound again after the adapter receives the new user, so its pages match
        // the new images.
        binding.pageIndicator.setViewPager(binding.photoPager)

        // update age
        val age = DateUtils.yearsSince(user.birthday)
        // The age is added only when it is positive: 27 gives the username followed by ", 27",
        // while 0 or less leaves only the username.
        binding.captionText.text = user.username + if (age > 0) ", $age" else ""

        // set location
        binding.titleText.text = SpanUtils.buildLocationText(viewSettings, user.city, user.distance)

        // update status indicator
        binding.rightIcon.setImageResource(if (user.isOnline) DrawableIds.statusOnline else DrawableIds.statusOffline)
        binding.counterText.text = getString(if (user.isOnline) StringIds2.online else StringIds2.offline)

        // On one's own profile the coin container is shown and leftContainer is hidden; for
        // another user it is the other way around.
        if (isOwn) {
            binding.leftContainer.visibility = View.GONE
            binding.rightContainer.visibility = View.VISIBLE
            binding.subtitleText.text = user.coinsCount.toString()
        } else {
            binding.leftContainer.visibility = View.VISIBLE
            binding.rightContainer.visibility = View.GONE
        }

        // Update relation
        if (!isOwn) {
            // The relation state is applied only to other users' profiles.
            onRelationChanged(user.relation)
        }

        userFragment.showUser(user, isOwn)
    }
}
