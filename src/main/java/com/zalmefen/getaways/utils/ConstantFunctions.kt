/*
 * Provides shared UI helpers for parsing hex color strings, loading images with Glide into views,
 * compound drawables, backgrounds and map markers, tinting drawables, relaunching the app's launch
 * activity and turning month indices into short names. Every image loader does nothing when the
 * path is null or empty. The loaders that use a SimpleTarget change the view or map only inside
 * onResourceReady, so the change happens later and asynchronously, and nothing is applied if
 * loading fails.
 */
package com.zalmefen.getaways.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.zalmefen.getaways.GetAways
import com.zalmefen.getaways.R

class ConstantFunctions {
    companion object {
        var GOOGLE_MAP_DIRECTION_PACKAGE = "com.google.android.apps.maps"

        private inline fun <reified T> fromJson(context: Context, inputStream: Int): T {
            val jsonString = context.resources?.openRawResource(inputStream)?.bufferedReader().use { it?.readText() }
            return GsonInstrumentation.fromJson(Gson(),jsonString,object : TypeToken<T>() {}.type)
        }

        private inline fun <reified T> toJsonString(data: T): String {
            return GsonInstrumentation.toJson(Gson(),data)
        }

        /**
         * Returns 0, which is fully transparent, for null, empty or unparseable input. A missing
         * leading '#' is added, so "FF0000" and "#FF0000" both give opaque red.
         */
        fun parseColor(textColor: String?): Int {
            var color = 0

            if (!textColor.isNullOrEmpty()) {
                try {
                    color = if (textColor.startsWith("#")) {
                        Color.parseColor(textColor)
                    } else {
                        Color.parseColor("#" + textColor)
                    }
                } catch (e: IllegalArgumentException) {
                    // Strings such as "#12" land here; the trace is printed and the default 0 is
                    // returned.
                    e.printStackTrace()
                }
            }
            return color
        }

        /**
         * Requests 8 bits per channel so transparency is kept, and resizes the image to size×size
         * pixels before display.
         */
        fun loadARGBImage(context: Context, path: String?, size: Int, imageView: ImageView) {
            path?.let { it ->
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                            .into(imageView)
                }
            }
        }

        @JvmStatic
        fun loadARGBImage(context: Context, path: String?, imageView: ImageView) {
            path?.let { it ->
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                            .into(imageView)
                }
            }
        }

        /**
         * Prefers the 16-bit RGB_565 format, which uses half the memory of ARGB_8888 but has no
         * alpha channel.
         */
        fun loadRGBImage(context: Context, path: String?, imageView: ImageView) {
            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                            .into(imageView)
                }
            }
        }

        fun loadImg(context: Context, path: String?, imageView: ImageView) {
            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .into(imageView)
                }
            }
        }

        /**
         * Loads into a custom target rather than the view. The result becomes the EditText's left
         * compound drawable at its intrinsic bounds, and the other three slots are cleared to
         * null.
         */
        fun loadStartDrawableED(context: Context, path: String?, size: Int, et: EditText) {

            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    et.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null)
                                }
                            })
                }
            }
        }

        /**
         * Decodes to a Bitmap and wraps it in a BitmapDrawable built with the context's resources,
         * which then replaces the view's whole background.
         */
        fun loadRLDrawable(context: Context, path: String?, rlContainer: View) {

            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .asBitmap()
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    rlContainer.background = BitmapDrawable(context.resources, resource)
                                }
                            })

                }
            }
        }


        /**
         * The path only has to be non-null and non-empty. The marker icon is the bundled pin
         * resource scaled to size×size and placed at latLng once decoded, and a null map skips the
         * marker.
         */
        fun loadMapPinDrawable(context: Context, size: Int, path: String?, mapDirection: GoogleMap?, latLng: LatLng) {

            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .asBitmap()
                            .load(R.drawable.ic_pin_direction)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    mapDirection?.addMarker(MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(resource)))
                                }
                            })
                }
            }
        }

        /**
         * Places the loaded image above the text and clears the other compound drawable slots.
         */
        fun loadTopDrawableTextView(context: Context, path: String?, size: Int, textView: TextView) {

            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).override(size, size))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
                                }
                            })

                }
            }
        }

        /**
         * Same as the sized overload, but without resizing the image.
         */
        fun loadTopDrawableTextView(context: Context, path: String?, textView: TextView) {
            path?.let {
                if (!it.equals("", true)) {
                    Glide.with(context)
                            .load(it)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    textView.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null)
                                }
                            })

                }
            }
        }

        /**
         * Expects hex without the leading '#', such as "FF8800". The cast throws
         * ClassCastException unless the background is a GradientDrawable, and a bad string makes
         * Color.parseColor throw here, unlike parseColor above.
         */
        fun setBackgroundColor(view: View, color: String) {
            val bgShape: GradientDrawable = view.background as GradientDrawable
            bgShape.setColor(Color.parseColor("#$color"))
        }

        /**
         * Ignores a null drawable. Mutating first confines the filter to this instance instead of
         * every drawable sharing its state. SRC_ATOP keeps the drawable's alpha shape and replaces
         * its colors.
         */
        fun tintDrawableToColor(drawable: Drawable?, color: Int) {
            drawable?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        fun tintImg(tintImg: ImageView, tintColor: Int) {
            tintImg.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        }

        /**
         * Restarts the launch activity through the context held by GetAways, and CLEAR_TOP removes
         * activities above an existing instance of it. A null context does nothing. If there is no
         * launch intent, the !! throws, and that error, like any thrown by startActivity, is
         * caught and only printed.
         */
        fun logoutApp() {
            try {
                GetAways.context?.let {
                    val intent = it.packageManager.getLaunchIntentForPackage(it.packageName)
                    intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    it.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Index is zero-based: 0 gives "Jan" and 11 gives "Dec". Any value outside 0..11 throws
         * ArrayIndexOutOfBoundsException instead of returning null.
         */
        fun monthName(month: Int): String? {
            val months = arrayOf("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec")
            return months[month]
        }
    }
}
