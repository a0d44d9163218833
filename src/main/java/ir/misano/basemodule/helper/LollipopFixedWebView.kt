/*
 * A WebView whose constructor swaps in a configuration context on API 21 and 22 before the view is
 * built.
 */
package ir.misano.basemodule.helper

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * On Android 5.0 and 5.1 a WebView fails to inflate on an AppCompat context; a plain
 * configuration context avoids it.
 */
class LollipopFixedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(fixedContext(context), attrs)

/**
 * The range is inclusive, so only those two levels get the new context; all others pass through
 * unchanged.
 */
private fun fixedContext(context: Context): Context =
    if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration()) else context
