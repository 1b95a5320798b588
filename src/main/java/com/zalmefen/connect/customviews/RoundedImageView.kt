/*
 * Draws through a clip path that is rebuilt on each onDraw from the current width and height, so
 * the rounding follows size changes. The radius is fixed in pixels when the view is created.
 */
package com.zalmefen.connect.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is clipped to a rectangle with rounded (4dp) corners.
 */
class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private val clip = Path()
    /**
     * Converts 4dp to pixels: a density of 2.0 gives 8px.
     */
    private val radius = 4 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        canvas.clipPath(clip)
        super.onDraw(canvas)
    }
}
