/*
 * Shows a swipeable deck of users on top of StreamFragment. onCreateView inflates DeckBinding,
 * onViewCreated wires the drag layout's listener and the buttons and asks for the first users, and
 * the stream callbacks switch between the loading, empty and deck views while feeding users into
 * the drag layout. userCount counts users added since the last first-page reset, and an empty
 * stack passes it back to loadUsers. A bonus banner is refreshed on resume, on a first page and on
 * each BonusEvent. binding is null outside the view's lifetime, so every view access uses safe
 * calls.
 */
package com.alvira.datingapp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.RelationRepository
import org.greenrobot.eventbus.Subscribe
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.BonusType
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.widgets.DragListener
import com.alvira.datingapp.widgets.SwipeDirection
import app.binding.DeckBinding
import app.game.dialog.GameDialog
import app.events.BonusEvent
import app.ui.fragments.StreamFragment
import org.greenrobot.eventbus.ThreadMode
import res.LayoutIds
import app.ui.BonusAdController
import app.ui.BonusViewHolder

class SwipeFragment : StreamFragment() {
    private var binding: DeckBinding? = null
    /**
     * Users added to the deck since the last first-page reset; readable from outside but only
     * changed by onStreamLoaded.
     */
    var userCount: Int = 0
        private set

    override fun shouldPreloadNext(): Boolean {
        return true
    }

    /**
     * A rewind tap is passed straight to the base class's onFilterClicked with the tapped view.
     */
    private fun onRewindClick(v: View) {
        onFilterClicked(v)
    }

    private fun onHelpClick(v: View) {
        val context = requireContext()
        GameDialog(context).show()
    }

    /**
     * The container is emptied first, so repeated calls replace the banner and never stack
     * several. A null bonus or an EMAIL_CONFIRM bonus hides the container; any other bonus gets a
     * fresh view bound by BonusViewHolder.
     */
    private fun showBonus(bonus: BonusInfo?) {
        binding?.bonusContainer?.removeAllViews()
        if (bonus == null || bonus.type === BonusType.EMAIL_CONFIRM) {
            binding?.bonusContainer?.visibility = View.GONE
        } else {
            // attachToRoot is false, so inflate returns the bonus view itself, which is then added
            // to the container explicitly.
            val view = layoutInflater.inflate(LayoutIds.bonusLayout, binding?.bonusContainer, false)
            val viewHolder = BonusViewHolder(requireContext(), view)
            binding?.bonusContainer?.addView(view)
            viewHolder.bind(bonus)
            binding?.bonusContainer?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once binding is cleared, later stream or event callbacks find null and leave the views
        // alone.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        val bonus = BonusAdController.loadBonus(requireContext())
        showBonus(bonus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding was set in onCreateView, which runs before onViewCreated, so these safe calls
        // reach the real views.
        binding?.dragLayout?.setDragListener(object : DragListener {
            override fun onStackEmpty() {
                // The running userCount is passed on, so the next request follows the users
                // already shown.
                loadUsers(userCount)
            }

            override fun onSwipe(direction: SwipeDirection, user: User?) {
                // A detached fragment has no context, and the swipe is then ignored.
                val context = this@SwipeFragment.context ?: return
                if (user == null) {
                    return
                }
                when (direction) {
                    SwipeDirection.RIGHT, SwipeDirection.LEFT -> {
                        // LEFT records DISLIKE and RIGHT records LIKE, on the user and in the repository.
                        val state = if (direction == SwipeDirection.LEFT) RelationState.DISLIKE else RelationState.LIKE
                        user.setRelation(state)
                        RelationRepository(context).createRelation(
                            state,
                            user
                        )
                    }

                    // An upward swipe opens a chat with the swiped user; any other direction does
                    // nothing.
                    SwipeDirection.UP -> {
                        ChatActivity.launcher.start(
                            context,
                            user
                        )
                    }

                    else -> {
                    }
                }
            }

            override fun onDrag(id: Long, direction: SwipeDirection, progress: Float) {
            }

            override fun onProfileClick(user: User) {
                val context = this@SwipeFragment.context ?: return
                BaseProfileActivity.startProfileActivity(context, viewSettings, user)
            }
        })
        binding?.rewindButton?.setOnClickListener { v: View -> this.onRewindClick(v) }
        // The help button starts hidden and is shown only once onGameStatusChanged reports a game
        // as available.
        if (binding?.helpButton != null) {
            binding?.helpButton?.visibility = View.GONE
            binding?.helpButton?.setOnClickListener { v: View -> this.onHelpClick(v) }
        }
        loadUsers()
    }

    /**
     * The counter shows only when a game is available and the count is positive; for example,
     * available with 0 games shows the help button but hides the counter.
     */
    override fun onGameStatusChanged(available: Boolean, gamesAvailable: Int) {
        super.onGameStatusChanged(available, gamesAvailable)
        binding?.helpButton?.visibility = if (available) View.VISIBLE else View.GONE
        binding?.counterText?.text = gamesAvailable.toString()
        binding?.counterText?.visibility = if (!available || gamesAvailable <= 0) View.GONE else View.VISIBLE
    }

    /**
     * A network error shows the loading view and hides both the empty view and the deck.
     */
    override fun onNetworkError(code: Int) {
        binding?.loadingView?.visibility = View.VISIBLE
        binding?.emptyView?.visibility = View.GONE
        binding?.dragLayout?.visibility = View.GONE
    }

    /**
     * The empty view is shown only when nothing has been loaded yet (currentSize 0 or less);
     * otherwise the deck stays as it is.
     */
    override fun onLoadStart(currentSize: Int) {
        if (currentSize <= 0) {
            binding?.loadingView?.visibility = View.GONE
            binding?.emptyView?.visibility = View.VISIBLE
            binding?.dragLayout?.visibility = View.GONE
        }
    }

    override fun onStreamLoaded(users: List<User>, currentSize: Int, fullyLoaded: Boolean) {
        // currentSize 0 or less is taken as a first page: the counter resets, and with a context
        // the deck is cleared and the bonus reloaded.
        if (currentSize <= 0) {
            this.userCount = 0
            val context = this.context
            if (context != null) {
                binding?.dragLayout?.clearData()
                val bonusInfo = BonusAdController.loadBonus(context)
                showBonus(bonusInfo)
            }
        }
        // Added after any reset above, so a first page of N users leaves userCount at N.
        this.userCount += users.size

        binding?.loadingView?.visibility = View.GONE
        // No users to add to a deck without cards: the deck has come to its end.
        binding?.emptyView?.visibility = if (users.isEmpty() && binding?.dragLayout?.childCount == 0) View.VISIBLE else View.GONE
        binding?.dragLayout?.visibility = View.VISIBLE
        // Users are appended to whatever cards the deck still holds.
        binding?.dragLayout?.addData(users)
    }

    /**
     * Shows the deck and hides the empty view, whatever onStreamLoaded set before.
     */
    override fun onLoadFinished(currentSize: Int) {
        binding?.loadingView?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        binding?.dragLayout?.visibility = View.VISIBLE
    }

    /**
     * ThreadMode.MAIN delivers BonusEvent on the main thread, which showBonus needs because it
     * changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BonusEvent) {
        showBonus(event.bonusInfo)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned root
        // itself.
        this.binding = DeckBinding.inflate(inflater, container, false)
        return this.binding?.root
    }
}
