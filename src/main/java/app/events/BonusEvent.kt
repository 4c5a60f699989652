package app.events

import com.alvira.datingapp.storage.model.BonusInfo

/** A bonus offer was saved; null when the offer ended. */
class BonusEvent(val bonusInfo: BonusInfo?)
