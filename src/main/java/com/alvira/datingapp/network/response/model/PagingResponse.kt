package com.alvira.datingapp.network.response.model

/** One page of a list; allLoaded tells that no older items exist. */
class PagingResponse<T>(val items: List<T>, val allLoaded: Boolean) {
    /**
     * Checks only the size of this page. An empty page with allLoaded false may still have more
     * after it.
     */
    fun hasItems(): Boolean = items.isNotEmpty()
}
