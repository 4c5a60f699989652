/*
 * Shows a paged stream of users in a grid, with a filter button and a game button that slide in
 * and out as the list scrolls. The base class drives loading through loadUsers and reports back
 * through onLoadStart, onStreamLoaded, onLoadFinished and onNetworkError. Each of these callbacks
 * switches which of the progress bar, the list and the content container is visible. The adapter
 * and layout manager are built when the first page arrives, so adapter stays null until then.
 * Bonus info from BonusAdController or a BonusEvent is placed into the adapter, while MATCH
 * notifications and activity results update a user's relation state.
 */
package app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.RelationListAdapter
import app.binding.FabListBinding
import org.greenrobot.eventbus.Subscribe
import app.dialogs.ViewAnimations
import app.events.BonusEvent
import app.events.MessageEvent
import app.game.dialog.GameDialog
import com.arasthel.spannedgridlayoutmanager.SpanSize
import app.push.NotificationType
import app.res.AttrIds
import app.ui.BonusAdController
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager
import com.alvira.datingapp.storage.model.BonusInfo
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.BonusType
import com.alvira.datingapp.storage.model.enums.RelationState
import com.alvira.datingapp.widgets.CustomRecyclerView
import com.alvira.datingapp.widgets.SpacingItemDecoration
import org.greenrobot.eventbus.ThreadMode

open class StreamFragment2 : StreamFragment() {
    private var adapter: RelationListAdapter? = null
    private var _binding: FabListBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView has set _binding throws a
     * NullPointerException.
     */
    protected val binding: FabListBinding
        get() = _binding!!
    private lateinit var listView: CustomRecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FabListBinding.inflate(inflater, container, false)
        listView = binding.listView
        // Replaces the list's layout id with a freshly generated one that does not clash with
        // resource ids.
        listView.id = ViewCompat.generateViewId()
        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BonusEvent) {
        // Delivered on the main thread, so it can touch the adapter and list directly.
        setBonusInfo(event.bonusInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only MATCH notifications change anything, and the update is skipped while no adapter
        // exists yet.
        if (event.data.type == NotificationType.MATCH) adapter?.updateRelation(
            event.data.userId,
            RelationState.MATCH
        )
    }

    private fun onGameClicked(view: View) {
        val context = requireContext()
        GameDialog(context).show()
    }

    private fun animateButtons(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        // The current state is read from the filter button alone, and nothing runs if it already
        // matches, so repeated scroll callbacks in the same direction do not replay the
        // animations.
        if (visibility == binding.frgmtStrmBtFilter.visibility) return
        if (visible) ViewAnimations.animateIn(
            requireContext(),
            binding.frgmtStrmBtFilter,
            AttrIds.filterShow
        ) else ViewAnimations.animateOut(requireContext(), binding.frgmtStrmBtFilter, AttrIds.filterHide)
        // The game button and badge take part only when a free game is available; the filter
        // button animates either way.
        if (!getFreeGameAvailable()) return
        if (visible) {
            ViewAnimations.animateIn(requireContext(), binding.frgmtStrmBtGame, AttrIds.gameShow)
            // onGameStatusChanged hides the badge whenever its count is 0 or less, and a badge
            // reading "0" is left out of the animation to match.
            if (binding.frgmtStrmBtGameBadge.text != "0") ViewAnimations.animateIn(
                requireContext(),
                binding.frgmtStrmBtGameBadge,
                AttrIds.gameShow
            )
        } else {
            ViewAnimations.animateOut(requireContext(), binding.frgmtStrmBtGame, AttrIds.gameHide)
            if (binding.frgmtStrmBtGameBadge.text != "0") ViewAnimations.animateOut(
                requireContext(),
                binding.frgmtStrmBtGameBadge,
                AttrIds.gameHide
            )
        }
    }

    private fun setBonusInfo(info: BonusInfo?) {
        // A null bonus or an EMAIL_CONFIRM bonus clears the adapter's bonus slot instead of
        // showing it.
        if ((info == null || info.type == BonusType.EMAIL_CONFIRM)) {
            adapter?.bonusInfo = null
            return
        }
        // The list scrolls to the top only when a bonus appears where there was none, for example
        // going from null to info; replacing one bonus with another keeps the scroll position.
        // With no adapter yet this reads null, so initState is true.
        val initState = adapter?.bonusInfo == null
        adapter?.bonusInfo = info
        if (initState) listView.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored bonus on every resume.
        setBonusInfo(BonusAdController.loadBonus(requireContext()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity, no listeners are set and nothing is loaded.
        activity ?: return
        listView.setOnLoadNextListener(object : CustomRecyclerView.OnLoadNextListener {
            override fun onLoadNext() {
                // Passes the number of users already held by the adapter. The !! relies on
                // onStreamLoaded having created the adapter before the list asks for more.
                loadUsers(adapter!!.userCount)
            }
        })
        // Scrolling up shows the buttons; any other direction hides them.
        listView.setOnScrollDirectionChangedListener { scrollDirection ->
            animateButtons(
                scrollDirection == CustomRecyclerView.ScrollDirection.UP
            )
        }
        binding.frgmtStrmBtFilter.setOnClickListener { view -> onFilterClicked(view) }
        // The game button and badge start hidden and appear only once onGameStatusChanged reports
        // availability.
        binding.frgmtStrmBtGame.visibility = View.GONE
        binding.frgmtStrmBtGameBadge.visibility = View.GONE
        val clickListener = View.OnClickListener { view -> onGameClicked(view) }
        binding.frgmtStrmBtGame.setOnClickListener(clickListener)
        binding.frgmtStrmBtGameBadge.setOnClickListener(clickListener)
        loadUsers()
    }

    override fun onGameStatusChanged(available: Boolean, count: Int) {
        super.onGameStatusChanged(available, count)
        // The badge shows only when a game is available and count is positive. For example,
        // available with count 0 sets the text to "0" and hides the badge.
        binding.frgmtStrmBtGame.visibility = if (available) View.VISIBLE else View.GONE
        binding.frgmtStrmBtGame.setImageResource(viewSettings.game.icon)
        binding.frgmtStrmBtGameBadge.text = count.toString()
        binding.frgmtStrmBtGameBadge.visibility =
            if (!available || count <= 0) View.GONE else View.VISIBLE
    }

    override fun onNetworkError(page: Int) {
        // Swaps the list and the progress bar for the content container.
        binding.contentContainer.visibility = View.VISIBLE
        listView.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
    }

    override fun onLoadStart(page: Int) {
        adapter?.apply {
            // Page 0 or lower starts over, so the old users are dropped first.
            if (page <= 0) clearUsers()
            // The spinner replaces the list only while the list is empty, so loading later pages
            // leaves the existing items visible.
            if (userCount <= 0) {
                binding.progressBar.visibility = View.VISIBLE
                listView.visibility = View.INVISIBLE
            }
        }
        binding.contentContainer.visibility = View.GONE
    }

    override fun onStreamLoaded(
        users: List<User>,
        page: Int,
        cached: Boolean
    ) {
        val activity = activity ?: return
        // Builds the layout manager and adapter on the first page, or again if the list has lost
        // its adapter.
        if (adapter == null || listView.adapter == null) {
            val spanCount = viewSettings.streamSpanCount
            val gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
            var layoutManager: RecyclerView.LayoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Reads the adapter property at layout time, so it sees the adapter created
                    // below. Width is the number of columns the item spans, with 1 as the
                    // fallback.
                    return adapter?.getSpanSize(position)?.width ?: 1
                }
            }
            // A positive tiledStreamMode swaps in SpannedGridLayoutManager. It uses both the width
            // and the height of each SpanSize, with 1 by 1 as the default, and spacing is added
            // between tiles.
            if (viewSettings.tiledStreamMode > 0) {
                val spacedGridLayoutManager = SpannedGridLayoutManager(
                    SpannedGridLayoutManager.Orientation.VERTICAL,
                    spanCount
                )
                layoutManager = spacedGridLayoutManager
                spacedGridLayoutManager.spanSizeLookup =
                    SpannedGridLayoutManager.SpanSizeLookup { position: Int ->
                        adapter?.getSpanSize(position)
                            ?: SpanSize(1, 1)
                    }
                listView.addItemDecoration(SpacingItemDecoration(activity))
            }
            adapter = RelationListAdapter(
                activity,
                viewSettings,
                viewSettings.tiledStreamMode,
                spanCount
            )
            listView.layoutManager = layoutManager
            listView.adapter = adapter

        }
        // A first page clears the list and reapplies the stored bonus before the users are added.
        if (page <= 0) {
            adapter?.clearUsers()
            val bonusInfo = BonusAdController.loadBonus(requireContext())
            setBonusInfo(bonusInfo)
        }
        // A page with fewer than 20 users is the last one
        listView.allLoaded = users.size < 20
        adapter?.addUsers(users)
        binding.progressBar.visibility = View.INVISIBLE
        listView.visibility = View.VISIBLE
        listView.loading = false
    }

    override fun onLoadFinished(page: Int) {
        // Runs for every page; for the first page it also brings the list back in place of the
        // spinner.
        listView.loading = false
        if (page <= 0) {
            binding.progressBar.visibility = View.INVISIBLE
            listView.visibility = View.VISIBLE
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val adapter = adapter
        // Handles only request code 5 with RESULT_OK, and only once the adapter exists; both
        // extras must be present.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && adapter != null) {
            if (data != null) if (data.hasExtra("userId") && data.hasExtra("state")) {
                val userId = data.getStringExtra("userId")!!
                val state = data.getStringExtra("state")
                // RelationState.valueOf throws IllegalArgumentException when state is not the name
                // of one of its constants.
                adapter.updateRelation(userId, RelationState.valueOf(state!!))
            }
        }
        // The base class receives every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
