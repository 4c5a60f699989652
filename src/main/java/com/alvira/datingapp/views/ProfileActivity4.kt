/*
 * Shows one user's profile: photos in a pager with an indicator, name with age, location text,
 * online status, and a details fragment. onCreate has to run first, because it sets up the
 * binding, adapter and fragment that the later callbacks use. updateProfile switches between a
 * coins mode, which shows layoutTabs and the coin count, and a like/chat mode, which shows both
 * floating buttons and styles the like button by relation. Scrolling changes the alpha of both
 * dividers through applyParallax.
 */
package com.alvira.datingapp.views

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import app.adapters.UserImageAdapter
import app.binding.OnboardingBinding
import app.dialogs.DateUtils
import app.dialogs.SpanUtils
import app.res.ColorIds
import app.res.DrawableIds
import app.res.ResourceIds
import app.ui.fragments.ProfileInfoFragment
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.RelationState

class ProfileActivity4 : BaseProfileActivity() {

    private lateinit var binding : OnboardingBinding
    private lateinit var userFragment : ProfileInfoFragment
    private lateinit var imageAdapter : UserImageAdapter

    /**
     * LIKE and MATCH both give a filled button, with a primary background and an icon in the theme
     * background color. Any other state swaps the two colors. Only MATCH changes the icon itself.
     */
    override fun onRelationChanged(relation : RelationState) {
        binding.fabNext.setImageResource(if(relation == RelationState.MATCH) DrawableIds.iconMatch else DrawableIds.iconLike)

        val isMatch = (relation == RelationState.LIKE || relation == RelationState.MATCH)
        val tintColor = ColorStateList.valueOf(getColor(ColorIds.primary))
        val tintColorOpposite = ColorStateList.valueOf(getColor(if(viewSettings.isDarkStyle()) ColorIds.backgroundDark else ColorIds.backgroundLight))

        binding.fabNext.backgroundTintList = if(isMatch) tintColor else tintColorOpposite
        binding.fabNext.imageTintList = if(isMatch) tintColorOpposite else tintColor
    }

    /**
     * Writes to textHeading, the same view that updateProfile fills with the coin count in coins
     * mode.
     */
    override fun onCoinsChanged(coins : Int) {
        binding.textHeading.text = coins.toString()
    }

    /**
     * Applies the alpha to both dividers together. onCreate starts them at 0.
     */
    fun setHeaderAlpha(alpha : Float) {
        binding.viewDividerTop.alpha = alpha
        binding.viewDividerBottom.alpha = alpha
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(binding.toolbar, binding.scrollView, binding.layoutBottom)
        binding.imageLogo.setImageResource(viewSettings.coinIcon)

        imageAdapter = UserImageAdapter(this)
        binding.viewPager.adapter = imageAdapter
        imageAdapter.notifyDataSetChanged()
        // Each click calls a base-class action: like, chat, or purchase.
        binding.fabNext.setOnClickListener {
            likeUser()
        }
        binding.fabBack.setOnClickListener {
            openChat()
        }
        binding.layoutTabs.setOnClickListener {
            openPurchase()
        }

        if(!viewSettings.isStyleClear()) binding.viewDividerTop.setBackgroundResource(DrawableIds.headerBackground)

        val transaction = supportFragmentManager.beginTransaction()
        // The fragment's header is turned off, and the fragment fills the container with the
        // user's details.
        userFragment = ProfileInfoFragment().also { it.setShowHeader(false) }
        transaction.replace(ResourceIds.userFragmentContainer, userFragment)
        transaction.commit()

        // The dividers start fully transparent until a scroll raises their alpha.
        setHeaderAlpha(0.0f)
    }

    override fun updateProfile(showCoins : Boolean, user : User, refresh : Boolean) {
        binding.textFooter.text = user.username
        imageAdapter.setUser(user)
        binding.circleIndicator.setViewPager(binding.viewPager)

        val age = DateUtils.yearsSince(user.birthday)
        // The age is appended only when it is positive, so a zero or negative result from
        // yearsSince leaves just the username.
        binding.textDescription.text = "${user.username}${if(age > 0) ", $age" else ""}"
        binding.textSkip.text = SpanUtils.buildLocationText(viewSettings, user.city, user.distance)

        binding.imageBanner.setImageResource(if(user.isOnline) DrawableIds.statusOnline else DrawableIds.statusOffline)

        // With coins shown, both floating buttons are hidden and the tabs show the user's coin
        // count. Otherwise the tabs are hidden and the buttons return.
        if(showCoins) {
            binding.fabNext.visibility = View.GONE
            binding.fabBack.visibility = View.GONE
            binding.layoutTabs.visibility = View.VISIBLE
            binding.textHeading.text = user.coinsCount.toString()
        } else {
            binding.fabNext.visibility = View.VISIBLE
            binding.fabBack.visibility = View.VISIBLE
            binding.layoutTabs.visibility = View.GONE
        }

        // The relation styling runs only in the mode where the like button is visible.
        if(!showCoins) onRelationChanged(user.relation)

        // The fragment receives the same showCoins flag, so it follows the same mode as this
        // activity.
        userFragment.showUser(user, showCoins)
    }

    /**
     * For example, scrollY 300 over a 600-pixel pager gives an alpha of 0.5.
     */
    override fun applyParallax(v : View?, scrollX : Int, scrollY : Int, oldScrollX : Int, oldScrollY : Int) {
        super.applyParallax(v, scrollX, scrollY, oldScrollX, oldScrollY)
        // header fades in relative to how far the image pager has been scrolled
        setHeaderAlpha(scrollY.toFloat() / binding.viewPager.height)
    }
}
