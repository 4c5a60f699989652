package tracking

/**
 * Stand-in for the outside session tracker whose user data the app clears on logout. The tracker
 * service is not rebuilt: this one records nothing, so clearing it leaves nothing behind.
 */
class Tracker private constructor() {

    fun clear() {}

    companion object {
        private val instance = Tracker()

        @JvmStatic
        fun getInstance(): Tracker = instance
    }
}
