package com.quadarix.mapbox.services

/** Receives the body (null when there is none) and the HTTP status of a request. */
fun interface HttpResultListener {
    fun onResult(response: String?, code: Int)
}
