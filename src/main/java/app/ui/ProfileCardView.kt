/*
 * Builds a UserCardViewHolder from an ActionCardBinding2, passing its photo, name, content layout
 * and title, with null for the other slots.
 */
package app.ui

import android.content.Context
import app.binding.ActionCardBinding2
import com.alvira.datingapp.storage.model.ViewSettings

class ProfileCardView(context: Context, viewSettings: ViewSettings, binding: ActionCardBinding2, interactive: Boolean) : UserCardViewHolder(context, viewSettings, binding.root, binding.photo, binding.nameText, null, null, null, null, binding.contentLayout, binding.titleText, null, interactive)
