package app.ui.fragments

import com.alvira.datingapp.network.response.model.PagingResponse
import app.adapters.RelationListAdapter
import app.api.MainThreadCallback
import com.alvira.datingapp.storage.model.RelationItem

/**
 * Handles one relation page; reset clears the adapter before adding, so a forced reload replaces
 * the list.
 */
internal class RelationPageCallback(
    private val reset: Boolean,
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
        }
        adapter.addRelationItems(paging.items)
        fragment.binding.listView?.allLoaded = paging.allLoaded
        fragment.setLoadingState(false)
    }
}
