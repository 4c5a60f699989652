/*
 * Converts dates between the backend's yyyy-MM-dd text, millisecond timestamps and
 * locale-formatted display strings. parseDate and formatRelativeDate both get their formatter from
 * getDateFormat, and convertDateString chains the two. isDifferentDay, given the current time or
 * getYesterdayMillis, decides when a date is shown as today or yesterday. Calendars use the
 * device's default time zone, and no state is kept between calls.
 */
package app.dialogs

import android.content.Context
import res.R
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

abstract class DateUtils {

    companion object {

        // Calculate years since a date in backend format (yyyy-MM-dd)
        fun yearsSince(data: String?): Int {
            if (data != null) {
                val calendarNow = Calendar.getInstance()
                val calendarData = Calendar.getInstance()
                // Returns whole years: the year difference, less one when today's
                // day-of-year is before the date's. Example: 2010-06-15 seen on 2024-03-01 gives
                // 14 - 1 = 13. A null input returns 0.
                calendarData.timeInMillis = DateUtils.parseDate(data, DateFormat.BACKEND_DATE)
                // A blank string parses to 0, so the comparison is against the epoch year. Text
                // that doesn't match yyyy-MM-dd throws from parseDate.
                val difference = calendarNow[Calendar.YEAR] - calendarData[Calendar.YEAR]
                return if (calendarNow[Calendar.DAY_OF_YEAR] < calendarData[Calendar.DAY_OF_YEAR]) {
                    difference - 1
                } else {
                    difference
                }
            }
            return 0
        }

        /**
         * Get GMT offset (example: GMT+01:00).
         */
        fun getGmtOffset(): String {
            val calendar = Calendar.getInstance(TimeZone.getDefault())
            val sdf = SimpleDateFormat("Z")
            // Pattern Z gives a sign, two hour digits and two minute digits, e.g. "+0530".
            // Splitting at index 3 yields "+05" and "30", which are returned as "GMT+05:30".
            val gmtMiliSeconds = sdf.format(calendar.time)
            val gmtDiffHours = gmtMiliSeconds.substring(0, 3)
            val gmtDiffMinutes = gmtMiliSeconds.substring(3, 5)
            return "GMT$gmtDiffHours:$gmtDiffMinutes"
        }

        /**
         * Format date for interface.
         */
        fun formatRelativeDate(context: Context, millis: Long, targetFormat: DateFormat): String {
            if ((targetFormat === DateFormat.FRONTEND_DATE_SHORT_WITH_TODAY)
                || (targetFormat === DateFormat.FRONTEND_DATE_LONG_WITH_TODAY)
            ) {
                // IF WE DISPLAY DATE WITH "TODAY" OR "YESTERDAY" WORDING
                if (!isDifferentDay(millis, System.currentTimeMillis())) {
                    return context.getString(R.string.today)
                } else if (!isDifferentDay(millis, DateUtils.getYesterdayMillis())) {
                    // getYesterdayMillis is the same clock time one day back, so any timestamp on
                    // the previous calendar day matches here.
                    return context.getString(R.string.yesterday)
                }
            }
            // The WITH_TODAY formats fall back to their plain short or long pattern when the date
            // is neither today nor yesterday; all other formats come straight here.
            return getDateFormat(targetFormat).format(Date(millis)).toString()
        }

        /**
         * Convert date string from one format to another.
         */
        fun convertDateString(context: Context, dateString: String, sourceFormat: DateFormat, targetFormat: DateFormat): String {
            // A blank dateString becomes 0 ms, so the epoch is formatted. A string that doesn't
            // match sourceFormat throws ParseException.
            val millis = DateUtils.parseDate(dateString, sourceFormat)
            return formatRelativeDate(context, millis, targetFormat)
        }

        /**
         * Add one week (7 days) to a date. If no date is given, current time is used.
         */
        fun addOneWeek(now: Long = System.currentTimeMillis()): Long {
            // The product, 604,800,000, fits in Int before it is widened to Long. It is a fixed
            // span, so across a daylight-saving change the clock time moves by an hour.
            return now + 7 * 24 * 60 * 60 * 1000
        }

        /**
         * Format a duration of milliseconds as a human-readable string.
         */
        fun formatDuration(durationMillis: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)
            // Seconds keep only what is left after whole hours and minutes are removed, and
            // leftover milliseconds are dropped. Example: 65,432 ms is 0 h, 1 min and 5 s, and
            // prints "01:05".
            val offsetMillis = durationMillis - TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(offsetMillis)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(offsetMillis - TimeUnit.MINUTES.toMillis(minutes))

            val stringBuilder = StringBuilder(64)
            // Zero hours are left out; minutes are kept whenever hours are shown, so 3,605,000 ms
            // prints "01:00:05".
            if (hours > 0) {
                stringBuilder.append(String.format("%02d", hours) + ":")
            }
            if (hours > 0 || minutes > 0) {
                stringBuilder.append(String.format("%02d", minutes) + ":")
            }
            stringBuilder.append(String.format("%02d", seconds))
            return stringBuilder.toString()
        }

        // CORE METHODS

        fun getDateFormat(targetFormat: DateFormat): Format {
            // Each call returns a new formatter, so no SimpleDateFormat is shared between threads.
            // The backend pattern is pinned to English so parsing ignores the device locale. This
            // when has no else, so it must list every DateFormat constant to compile.
            return when (targetFormat) {
                DateFormat.BACKEND_DATE -> SimpleDateFormat("yyyy-MM-dd", Locale("en"))
                DateFormat.FRONTEND_DATE_SHORT, DateFormat.FRONTEND_DATE_SHORT_WITH_TODAY -> java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT)
                DateFormat.FRONTEND_DATE_LONG, DateFormat.FRONTEND_DATE_LONG_WITH_TODAY -> java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG)
                DateFormat.FRONTEND_TIME -> java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT)
            }
        }

        private fun getYesterdayMillis(): Long {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -1)
            return calendar.timeInMillis
        }

        fun isDifferentDay(firstDate: Long, secondDate: Long = Date().time): Boolean {
            val millis = Math.abs(firstDate - secondDate)
            // No need to check exact days if difference is >24h
            if (millis > 86400000) {
                return true
            }
            // Reached only when the two times are at most 24 h apart. Example: 23:30 and 00:10 the
            // next day are 40 min apart but fall on different days, so this returns true.
            val firstCalendar = Calendar.getInstance()
            firstCalendar.timeInMillis = firstDate
            val secondCalendar = Calendar.getInstance()
            secondCalendar.timeInMillis = secondDate
            return !(firstCalendar[Calendar.DAY_OF_YEAR] == secondCalendar[Calendar.DAY_OF_YEAR] && firstCalendar[Calendar.YEAR] == secondCalendar[Calendar.YEAR])
        }

        /**
         * Blank input returns 0 without parsing. SimpleDateFormat is itself a
         * java.text.DateFormat, so both branches parse the same way, and a mismatch throws
         * ParseException.
         */
        fun parseDate(date: String, sourceFormat: DateFormat): Long {
            val calendar = Calendar.getInstance()
            val format = getDateFormat(sourceFormat)
            if (!date.isBlank()) {
                when (format) {
                    is SimpleDateFormat -> calendar.time = format.parse(date)
                    is java.text.DateFormat -> calendar.time = format.parse(date)
                }
            } else {
                return 0
            }
            return calendar.timeInMillis
        }
    }
}
