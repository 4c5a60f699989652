package com.alvira.datingapp.network.error

import java.io.IOException

/** The device has no network, so a request was not sent. */
class MissingNetworkException : IOException("No network connection")
