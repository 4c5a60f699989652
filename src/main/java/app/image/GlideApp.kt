/*
 * Passes the context to Glide.with and returns its RequestManager unchanged, so
 * GlideApp.with(context) behaves exactly like Glide.with(context).
 */
package app.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The entry point Glide's annotation processor generates for the app; this build runs no
 * annotation processor, so it is written out and hands on to Glide.
 */
object GlideApp {
    fun with(context: Context): RequestManager = Glide.with(context)
}
