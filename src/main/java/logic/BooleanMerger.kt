/*
 * For example, merging 0 and 1700 gives 1700, which is active, and merging two zeros stays 0.
 */
package logic

/**
 * Merges the "active" state of two versions of one chat. Since the database keeps it as the time
 * of the last activity (0 = not active), the later time wins: active if either one is.
 */
object BooleanMerger {
    fun merge(first: Long, second: Long): Long = maxOf(first, second)
}
