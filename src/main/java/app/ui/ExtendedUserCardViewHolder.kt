package app.ui

import android.content.Context
import app.binding.ActionCardBinding
import com.alvira.datingapp.storage.model.ViewSettings

/**
 * Card with round accept and reject buttons as its like and pass buttons; every slot is filled.
 */
class ExtendedUserCardViewHolder(context: Context, viewSettings: ViewSettings, binding: ActionCardBinding, interactive: Boolean) : UserCardViewHolder(context, viewSettings, binding.root, binding.avatarImage, binding.distanceText, binding.titleText, binding.badgeIcon, binding.acceptButton, binding.rejectButton, binding.detailsLayout, binding.nameText, binding.divider, interactive)
