/*
 * A custom EditText in which a main-thread handler reruns one runnable, each time showing a longer
 * prefix of typedText as the hint.
 */
package ir.misano.basemodule.helper.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Types its hint out one character at a time, leaving the text for the user.
 */
class EditTextTypeWriter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    private var typedText: CharSequence = ""
    private var index = 0
    private var characterDelay = 50L
    private val typeHandler = Handler(Looper.getMainLooper())
    private val characterAdder = object : Runnable {
        override fun run() {
            // "abc" shows "", "a", "ab", "abc": length + 1 runs, finishing after length ×
            // characterDelay.
            hint = typedText.subSequence(0, index)
            // index is compared before it grows, so the run that shows the full text posts nothing
            // more.
            if (index++ < typedText.length) typeHandler.postDelayed(this, characterDelay)
        }
    }

    fun setCharacterDelay(millis: Long) {
        // Takes effect from the next step of a running animation.
        characterDelay = millis
    }

    fun animateText(text: CharSequence) {
        typedText = text
        index = 0
        // Dropping a pending step stops an earlier animation, so two never interleave.
        typeHandler.removeCallbacks(characterAdder)
        typeHandler.post(characterAdder)
    }
}
