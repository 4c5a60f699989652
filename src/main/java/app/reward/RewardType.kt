/*
 * Two constants with no fields or methods; code compares them directly.
 */
package app.reward

enum class RewardType {
    COINS, FREE_GAME
}
