package com.alvira.datingapp.network.request

import android.content.Context

/** The own profile's image URLs, in their new order; answered with the list the backend keeps. */
class SaveImagesReq(context: Context, images: List<String>) : BaseRequest<List<String>>(context, "images" to images)
