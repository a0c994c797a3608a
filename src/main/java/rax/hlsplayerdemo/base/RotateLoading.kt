/*
 * Draws a white three-quarter ring inset by ten pixels from each edge, and once start runs it
 * spins the whole view about its centre. onDraw paints only the still arc, and the view animation
 * does the turning.
 */
package rax.hlsplayerdemo.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/**
 * The progress dialog's spinner: an open ring that turns round once start is called.
 */
class RotateLoading(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 10f
        color = Color.WHITE
    }

    fun start() {
        // Both pivots are half of the view's own size, so it turns in place: one full turn each
        // second, at even speed, repeated without end.
        startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 1000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawArc(10f, 10f, width - 10f, height - 10f, 0f, 270f, false, paint)
    }
}
