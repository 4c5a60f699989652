/*
 * Only gif is defined here. The Giphy SDK's GPHContentType also has sticker, text, emoji and
 * recents.
 */
package com.giphy.sdk.ui

/** Stand-in: the kind of content the GIF picker was showing. */
enum class GPHContentType {
    gif
}
