/*
 * Holds two view helpers in one object. The first blocks the selection and insertion menus and
 * long press on an EditText. The second loads a country flag image from the app's assets into a
 * RoundedImageView through Universal Image Loader.
 */
package com.zalmefen.connect.credentials.otp.other

import android.content.Context
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmefen.connect.customviews.RoundedImageView

object ResUtil {

    /**
     * Turns off the copy/paste menus of the field, so a password cannot be copied out or pasted.
     */
    fun disableCustomAction(editText: EditText) {
        // Returning false from onCreateActionMode stops the action mode from starting, so no menu
        // appears.
        val noMenu = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
            override fun onDestroyActionMode(mode: ActionMode?) {}
        }
        editText.customSelectionActionModeCallback = noMenu
        // The insertion callback covers the paste menu at the cursor, and it exists only from API
        // 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) editText.customInsertionActionModeCallback = noMenu
        editText.isLongClickable = false
    }

    /** Shows assets/flags/<countryCode>.png, e.g. flags/AE.png. */
    fun loadFlag(context: Context, countryCode: String?, imageView: RoundedImageView?) {
        ImageLoader.getInstance().displayImage("assets://flags/$countryCode.png", imageView)
    }
}
