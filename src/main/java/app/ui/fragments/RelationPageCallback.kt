package app.ui.fragments

import com.alvira.datingapp.network.response.model.PagingResponse
import app.adapters.RelationListAdapter
import app.api.MainThreadCallback
import com.alvira.datingapp.storage.model.RelationItem

/**
 * Handles the pages of one load (local items, then the server's continuation); reset clears the
 * adapter before the first of them, so a forced reload replaces the list.
 */
internal class RelationPageCallback(
    private var reset: Boolean,
    private val adapter: RelationListAdapter,
    private val fragment: RelationListFragment
) : MainThreadCallback() {

    override fun onResultReceived(obj: Any?) {
        val paging = obj as PagingResponse<RelationItem>
        onPageLoaded(paging)
    }

    /**
     * After an error the list is marked not fully loaded so scrolling may try the next page again.
     */
    override fun onComplete() {
        fragment.binding.listView?.allLoaded = false
        fragment.setLoadingState(false)
    }

    private fun onPageLoaded(paging: PagingResponse<RelationItem>) {
        if (reset) {
            adapter.clearUsers()
            reset = false
        }
        adapter.addRelationItems(paging.items)
        fragment.binding.listView?.allLoaded = paging.allLoaded
        fragment.setLoadingState(false)
    }
}
