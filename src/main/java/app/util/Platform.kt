/*
 * Holds a single ThrowableHelper shared by the whole process.
 */
package app.util

/**
 * The platform helpers the app uses, created once.
 */
object Platform {
    val implementations = ThrowableHelper()
}
