/*
 * Media keeps only id, slug and images here, and Image keeps only gifUrl. The Giphy SDK's models
 * carry many more fields.
 */
package com.giphy.sdk.core.models

/** Stand-in for a GIF the picker hands back: its id, slug and image URLs. */
class Media(val id: String, val slug: String?, val images: Images)

class Images(val original: Image?)

class Image(val gifUrl: String?)
