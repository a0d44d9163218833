/*
 * Context, Activity and Fragment helpers for toasts, colours, starting screens, opening links, the
 * dialer and a chat link, the clipboard, price and phone input checks, device and app version
 * text, and hiding the keyboard.
 */
package ir.misano.basemodule.commons

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Context.showToast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

fun Fragment.showToast(msg: String?) {
    // Nothing happens while the fragment has no context.
    context?.showToast(msg)
}

fun Context.getCollor(color: Int) = ContextCompat.getColor(this, color)

fun Activity.goTo(cls: Class<*>, finish: Boolean = false) {
    startActivity(Intent(this, cls))
    // finish() comes after startActivity, so the new screen is already requested when this one
    // closes.
    if (finish) finish()
}

fun Fragment.goTo(cls: Class<*>, finish: Boolean = false) = requireActivity().goTo(cls, finish)

/**
 * doOnTry turns a failure to start, such as no app handling the link, into a log entry instead of
 * a crash.
 */
fun Context.openLink(url: String?) = doOnTry {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

fun Context.openInBrowser(url: String?) = doOnTry {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE))
}

fun Context.callToNumber(number: String?) = doOnTry {
    // ACTION_DIAL only fills the dialer with the number; the user still places the call.
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
}

fun Context.openWhatsappChat(number: String?) = openLink("https://api.whatsapp.com/send?phone=$number")

fun Context.copyTextToClipboard(text: String?) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("text", text))
}

/**
 * The amount typed, or -1 (after a toast) for text that is no positive whole number.
 */
fun Context.getPrice(text: String): Int {
    // " 25000 " gives 25000; "0", "-5", "abc" or a number too large for Int all become 0 or less
    // and return -1 after the toast.
    val price = text.trim().toIntOrNull() ?: 0
    if (price > 0) return price
    showToast("مبلغ وارد شده معتبر نیست")
    return -1
}

fun Context.getDeviceName() = Build.MANUFACTURER + " " + Build.MODEL

fun getAppVersion(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Falls back to the decor view's window token when no view has focus.
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}

fun EditText.getStringText() = text.toString()

// An Iranian mobile number: 09 and nine more digits.
fun EditText.isMobileCorrect() = Regex("09\\d{9}").matches(getStringText())
