/*
 * Builds a UserCardViewHolder from a ProfileCardBinding3, passing its photo, distance, age, badge,
 * like and pass buttons, info layout, name and divider.
 */
package app.ui

import android.content.Context
import app.binding.ProfileCardBinding3
import com.alvira.datingapp.storage.model.ViewSettings

class ExtendedProfileCardView(context: Context, viewSettings: ViewSettings, binding: ProfileCardBinding3, interactive: Boolean) : UserCardViewHolder(context, viewSettings, binding.root, binding.photo, binding.distanceText, binding.ageText, binding.badgeIcon, binding.likeButton, binding.passButton, binding.infoLayout, binding.nameText, binding.divider, interactive)
