/*
 * A key and value string pair that is stored along with a tracked event.
 */
package analytics

class AnalyticsParam(
        val key: String,
        val value: String
)
