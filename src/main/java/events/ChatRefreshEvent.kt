package events

/** The chat list should be loaded again. */
class ChatRefreshEvent
