package app.ui

import android.content.Context
import app.binding.ProfileCardBinding2
import com.alvira.datingapp.storage.model.ViewSettings

/**
 * Photo card with only a title: no distance, age, badge, like or pass views.
 */
class CompactUserCardViewHolder(context: Context, viewSettings: ViewSettings, binding: ProfileCardBinding2, interactive: Boolean) : UserCardViewHolder(context, viewSettings, binding.root, binding.photo, null, null, null, null, null, binding.container, binding.titleText, binding.divider, interactive)
