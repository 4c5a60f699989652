/*
 * Binds one User into a card whose optional views depend on the layout, and every access to a view
 * the layout lacks is skipped. The click listeners are set once in init and read the user field,
 * which bind replaces, so a recycled holder acts on its latest user. Like and pass update the
 * user, hand it to RelationRepository and rebind.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.RelationRepository
import app.dialogs.DateUtils
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.views.BaseProfileActivity
import com.alvira.datingapp.widgets.NetworkImage

/**
 * One user's card: photo, name and age, distance or city, online badge and, on interactive cards,
 * like and pass buttons. A tap on the card opens the user's profile. Views a card style lacks are
 * passed as null.
 */
abstract class UserCardViewHolder(
    private val context: Context,
    private val viewSettings: ViewSettings,
    root: View,
    private val photo: NetworkImage,
    private val text: TextView?,
    private val age: TextView?,
    private val badge: ImageView?,
    private val like: View?,
    private val pass: View?,
    private val info: View,
    private val name: TextView,
    private val divider: View?,
    private val interactive: Boolean
) : BaseViewHolder(root) {
    private var user: User? = null

    init {
        // Before the first bind, user is null and a tap does nothing.
        root.setOnClickListener { user?.let { BaseProfileActivity.startProfileActivity(context, viewSettings, it) } }
        like?.setOnClickListener { sendRelation(RelationState.LIKE) }
        pass?.setOnClickListener { sendRelation(RelationState.DISLIKE) }
    }

    fun bind(user: User) {
        this.user = user
        photo.setUserImage(user)
        val years = DateUtils.yearsSince(user.birthday)
        // Without an age view the age follows the name.
        name.text = if (age == null) "${user.username}, $years" else user.username
        age?.text = years.toString()
        // Distance takes priority. A null or empty distance falls back to the city.
        text?.text = if (user.distance.isNullOrEmpty()) user.city else user.distance
        badge?.visibility = if (user.isOnline) View.VISIBLE else View.GONE
        // A liked or matched user can not be liked again.
        like?.isEnabled = user.relation != RelationState.LIKE && user.relation != RelationState.MATCH
        val actions = if (interactive) View.VISIBLE else View.GONE
        like?.visibility = actions
        pass?.visibility = actions
        divider?.visibility = actions
        // Reset on every bind, because the spanned bind may have hidden it for the previous user.
        info.visibility = View.VISIBLE
    }

    /**
     * A tile narrower than half the row shows only the photo; e.g. in three columns a 2x2 tile
     * keeps its details and a 1x1 tile drops them.
     */
    fun bind(user: User, spanSize: Int, columns: Int) {
        bind(user)
        // With four columns, a span of 2 keeps the details (4 < 4 is false) and a span of 1 hides
        // them.
        if (spanSize * 2 < columns) info.visibility = View.GONE
    }

    private fun sendRelation(state: RelationState) {
        val user = user ?: return
        // The relation is set on the shared User first, so the rebind disables like after a LIKE.
        // A DISLIKE leaves like enabled.
        user.relation = state
        RelationRepository(context).createRelation(state, user)
        bind(user)
    }
}
