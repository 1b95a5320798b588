package com.zalmefen.getaways

import android.content.Context
import com.zalmefen.frqentertainer.AppClass

/**
 * Entry of the getaways module into the app.
 */
object GetAways {
    /** The application's context. */
    val context: Context?
        get() = AppClass.getContext()
}
