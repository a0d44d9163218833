/*
 * The TextView counterpart of the hint typewriter: it shows a growing prefix of typedText as the
 * text, with a fixed 50 ms step.
 */
package ir.misano.basemodule.helper.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Types its text out one character at a time.
 */
class TextViewTypeWriter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var typedText: CharSequence = ""
    private var index = 0
    private val typeHandler = Handler(Looper.getMainLooper())
    private val characterAdder = object : Runnable {
        override fun run() {
            // Here text is the view's own text; in animateText, the parameter of that name shadows
            // it.
            text = typedText.subSequence(0, index)
            // A 5-character text completes after 5 × 50 = 250 ms.
            if (index++ < typedText.length) typeHandler.postDelayed(this, 50)
        }
    }

    fun animateText(text: CharSequence) {
        typedText = text
        index = 0
        // Cancels any pending step, so a new call restarts from the first character.
        typeHandler.removeCallbacks(characterAdder)
        typeHandler.post(characterAdder)
    }
}
