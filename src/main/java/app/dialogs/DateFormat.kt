/*
 * Carries no patterns itself; each constant is only a key for choosing one.
 */
package app.dialogs

/**
 * The date formats DateUtils reads and writes: the backend's and the ones shown to the user.
 */
enum class DateFormat {
    BACKEND_DATE,
    FRONTEND_DATE_SHORT,
    FRONTEND_DATE_SHORT_WITH_TODAY,
    FRONTEND_DATE_LONG,
    FRONTEND_DATE_LONG_WITH_TODAY,
    FRONTEND_TIME
}
