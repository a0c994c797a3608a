package rax.hlsplayerdemo.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * One line of text that scrolls sideways for as long as it is shown.
 */
class ScrollViewText(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }
}
