/*
 * Builds a UserCardViewHolder from a FabCardBinding, passing its photo, caption, content layout
 * and title, with null for the slots this layout lacks.
 */
package app.ui

import android.content.Context
import app.binding.FabCardBinding
import com.alvira.datingapp.storage.model.ViewSettings

class CompactProfileCardView(context: Context, viewSettings: ViewSettings, binding: FabCardBinding, interactive: Boolean) : UserCardViewHolder(context, viewSettings, binding.root, binding.photo, binding.captionText, null, null, null, null, binding.contentLayout, binding.titleText, null, interactive)
