package events

import com.alvira.datingapp.storage.model.Filter

/** The own user's search filter changed. */
class FilterUpdateEvent(val filter: Filter)
