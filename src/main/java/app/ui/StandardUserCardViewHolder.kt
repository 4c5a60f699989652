package app.ui

import android.content.Context
import app.binding.ProfileCardBinding
import com.alvira.datingapp.storage.model.ViewSettings

/**
 * Card with floating like and pass buttons; every UserCardViewHolder slot is filled.
 */
class StandardUserCardViewHolder(context: Context, viewSettings: ViewSettings, binding: ProfileCardBinding, interactive: Boolean) : UserCardViewHolder(context, viewSettings, binding.root, binding.avatarImage, binding.distanceText, binding.titleText, binding.badgeIcon, binding.likeButton, binding.passButton, binding.detailsLayout, binding.nameText, binding.divider, interactive)
