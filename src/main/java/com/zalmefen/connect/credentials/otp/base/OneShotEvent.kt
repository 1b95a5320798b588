package com.zalmefen.connect.credentials.otp.base

/**
 * Only the first getContentIfNotHandled call receives content; every later call returns null.
 */
open class OneShotEvent<T>(private val content: T) {
    var hasBeenHandled = false
        private set  // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    val contentIfNotHandled: T? get() {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
