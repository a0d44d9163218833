/*
 * Session and form helpers. Logging out blanks the stored session in PrefHelper and opens the
 * login screen. The guest check shows a login prompt inside a fragment's view. The base URL can be
 * overridden through a JVM system property.
 */
package com.misano.arzongram.commons

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.misano.arzongram.R
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.login.BaseLoginActivity
import ir.misano.basemodule.commons.goTo
import ir.misano.basemodule.commons.visibleByBoolean

fun Fragment.logoutUser() {
    requireActivity().logoutUser()
}

/**
 * Must run after the fragment's view exists, since requireView throws otherwise; the layout needs
 * guestContainer and btnLoginGuest.
 */
fun Fragment.guestUser() {
    val prefHelper = PrefHelper(requireContext())
    val guestContainer = requireView().findViewById<LinearLayout>(R.id.guestContainer)
    guestContainer.visibleByBoolean(prefHelper.isGuest)
    requireView().findViewById<Button>(R.id.btnLoginGuest)
        .setOnClickListener {
            goTo(BaseLoginActivity::class.java)
        }

}

fun Activity.logoutUser() {
    // Blanks the token and username, sets userId to -1 and clears isLoggedIn before leaving for
    // BaseLoginActivity.
    PrefHelper(this).apply {
        token = ""
        userId = -1
        username = ""
        isLoggedIn = false
    }
    goTo(BaseLoginActivity::class.java, true)
}

fun TextInputLayout.config(
    et: EditText, hintText: String,
    onTextChange: (String) -> Unit
) {

    this.hint = hintText
}

/**
 * Fallback for getBaseUrl when the arzongram.baseUrl system property is not set.
 */
val BaseUrl = "https://app.example/"
val isForBazzar = false

// The JVM name differs from BaseUrl's getter, which has the same one.
@JvmName("currentBaseUrl")
fun getBaseUrl(): String = System.getProperty("arzongram.baseUrl") ?: BaseUrl
