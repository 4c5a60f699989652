/*
 * Shows a user's profile with a header image, five photo thumbnails, floating action buttons and a
 * ProfileInfoFragment for details. onCreate inflates the layout, wires the buttons, hides two of
 * them based on viewSettings flags, and places the fragment in fragmentContainer. updateProfile
 * fills the header, binds each thumbnail through bindSubImage and hands the user to the fragment,
 * so onCreate must run before it. In editable mode, tapping a thumbnail calls pickImage with that
 * slot index. While viewing, the tapped image replaces the one shown in the header.
 */
package com.alvira.datingapp.views

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.binding.ProfileBinding2
import app.dialogs.DateUtils
import app.dialogs.SpanUtils
import app.ui.fragments.ProfileInfoFragment
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.widgets.NetworkImage

class ProfileActivity3 : BaseProfileActivity() {

    private lateinit var binding: ProfileBinding2
    /**
     * Holds the fragment created in onCreate so that later updateProfile calls can reach it
     * through showUser.
     */
    private lateinit var userFragment: ProfileInfoFragment

    override fun onRelationChanged(relation: RelationState) {
        binding.fabMessage.setImageResource(
            when (relation) {
                RelationState.MATCH ->
                    com.alvira.datingapp.R.drawable.matchIcon

                else ->
                    com.alvira.datingapp.R.drawable.likeIcon
            }
        )

        // Liked or matched users get a primary-colored button with a background-colored icon.
        // Other users get the colors inverted.
        val like = (relation == RelationState.LIKE || relation == RelationState.MATCH)
        val colorActive = ColorStateList.valueOf(getColor(com.alvira.datingapp.R.color.primary))
        // The "normal" color follows the theme: the dark background when viewSettings is in dark
        // style, otherwise the light background.
        val colorNormal = ColorStateList.valueOf(getColor(if (viewSettings.isDarkStyle) com.alvira.datingapp.R.color.background_dark else com.alvira.datingapp.R.color.background_light))
        binding.fabMessage.setBackgroundTintList(if (like) colorActive else colorNormal)
        binding.fabMessage.setImageTintList(if (like) colorNormal else colorActive)
    }

    override fun onCoinsChanged(coins: Int) {
        binding.textSubtitle.text = coins.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(binding.toolbar, binding.scrollContent, binding.actProf3Image)

        binding.imageAvatar.setImageResource(viewSettings.coinIcon)
        binding.fabMessage.setOnClickListener { onMessageClick(it) }
        binding.fabCall.setOnClickListener { onLikeClick(it) }
        binding.fabEdit.setOnClickListener { onBlockClick(it) }
        binding.fabShare.setOnClickListener { onReportClick(it) }
        binding.fabFavorite.setOnClickListener { onGiftClick(it) }
        binding.layoutDetails.setOnClickListener { onBackClick(it) }
        // fabShare visibility depends on giftActive, and fabEdit visibility depends on gifActive.
        // A false flag removes the button with GONE.
        binding.fabShare.visibility = if (viewSettings.giftActive()) View.VISIBLE else View.GONE
        binding.fabEdit.visibility = if (viewSettings.gifActive()) View.VISIBLE else View.GONE

        // Replacing rather than adding means the container holds only this one fragment. commit
        // schedules the change instead of applying it immediately.
        val transaction = supportFragmentManager.beginTransaction()
        userFragment = ProfileInfoFragment()
        transaction.replace(com.alvira.datingapp.R.id.fragmentContainer, userFragment)
        transaction.commit()
    }

    override fun updateProfile(isEditable: Boolean, user: User, recreateAdapter: Boolean) {
        // Only one of the two layouts is visible at a time. layoutDetails appears in editable mode
        // and layoutActions appears while viewing.
        binding.layoutDetails.visibility = if (isEditable) View.VISIBLE else View.GONE
        binding.layoutActions.visibility = if (isEditable) View.GONE else View.VISIBLE
        binding.imageBack.setImageResource(if (user.isOnline) com.alvira.datingapp.R.drawable.onlineIndicator else com.alvira.datingapp.R.drawable.offlineIndicator)
        binding.imageBack.visibility = if (isEditable) View.GONE else View.VISIBLE
        if (isEditable) {
            binding.textSubtitle.text = user.coinsCount.toString()
        }

        binding.textName.text = user.username
        val age = DateUtils.yearsSince(user.birthday)
        // The age is formatted like textAge in ProfileActivity2. For example, "Sam" at age 30
        // shows "Sam, 30", and age 0 shows "Sam".
        binding.textAge.text = user.username + (if (age > 0) ", $age" else "")
        binding.textTitle.text = SpanUtils.buildLocationText(viewSettings, user.city, user.distance)
        binding.actProf3Image.setUserImage(user)
        if (!isEditable) {
            onRelationChanged(user.relation)
        }

        // Tapping the header does something only in editable mode, where it picks an image for
        // slot 0.
        binding.actProf3Image.setOnClickListener { onHeaderClick(isEditable, it) }
        // imageHelper receives the user before the thumbnails are bound.
        imageHelper.setUser(user)

        // Exactly five slots, indexes 0 to 4, are bound. Any image past index 4 gets no thumbnail.
        bindSubImage(binding.photoOne, isEditable, user, 0)
        bindSubImage(binding.photoTwo, isEditable, user, 1)
        bindSubImage(binding.photoThree, isEditable, user, 2)
        bindSubImage(binding.photoFour, isEditable, user, 3)
        bindSubImage(binding.photoFive, isEditable, user, 4)
        userFragment.showUser(user, isEditable)
    }

    private fun bindSubImage(image: NetworkImage, isEditable: Boolean, user: User, index: Int) {
        // getOrNull returns null past the end of the list, and TextUtils.isEmpty treats that null
        // like an empty string.
        val subImage = user.images.getOrNull(index)
        // Editable slots fall back to the add-image placeholder, and viewed slots fall back to the
        // default image for the user's gender.
        image.setPlaceholderResource(if (isEditable) com.alvira.datingapp.R.drawable.addImagePlaceholder else user.gender.defaultImageResId)
        // There are three cases. A filled slot shows its image, except while viewing a user who
        // has only one image; for example, images ["a"] viewed gives GONE. An empty slot in
        // editable mode keeps the add-image placeholder and picks on tap. Anything else is hidden.
        if (!TextUtils.isEmpty(subImage) && (isEditable || user.images.size > 1)) {
            image.visibility = View.VISIBLE
            image.setUserImage(user, index)
            image.setOnClickListener { onSubImageClick(isEditable, index, user, it) }
        } else if (isEditable) {
            image.setUserImage(user, index)
            image.setOnClickListener { onMainImageClick(index, it) }
        } else {
            image.visibility = View.GONE
        }
    }

    private fun onHeaderClick(isEditable: Boolean, view: View) {
        if (isEditable) {
            pickImage(0)
        }
    }

    /**
     * In editable mode a tap replaces that slot's image. While viewing, it shows that image in the
     * header instead.
     */
    private fun onSubImageClick(isEditable: Boolean, index: Int, user: User, view: View) {
        if (isEditable) {
            pickImage(index)
        } else {
            binding.actProf3Image.setUserImage(user, index)
        }
    }

    private fun onMainImageClick(index: Int, view: View) {
        pickImage(index)
    }

    /**
     * Like the other button handlers below, this ignores its view argument and only makes one
     * delegated call, here likeUser.
     */
    private fun onMessageClick(view: View) {
        likeUser()
    }

    private fun onLikeClick(view: View) {
        openChat()
    }

    private fun onBlockClick(view: View) {
        startVerification()
    }

    private fun onReportClick(view: View) {
        showUserOptions()
    }

    private fun onGiftClick(view: View) {
        sendKiss()
    }

    private fun onBackClick(view: View) {
        openPurchase()
    }
}
