package events

/** The badges and counters should be shown anew. */
class RefreshEvent
