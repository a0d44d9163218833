/*
 * Entry point of the login flow. A logged-in non-guest user goes straight to the main screen;
 * anyone else sees the login choice fragment in the login container.
 */
package com.misano.arzongram.view.login

import android.os.Bundle
import android.view.Gravity

import com.misano.arzongram.R
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.main.MainActivity

import ir.misano.basemodule.baseViews.BaseActivity
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.goTo

class BaseLoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        val pref = PrefHelper(this)
        // Guests count as not logged in here, so a guest session still lands on the login choices.
        if (pref.isLoggedIn && !pref.isGuest) {
            goTo(MainActivity::class.java)
        } else {
            supportFragmentManager.changeTo(R.id.loginFragmentContainer, BaseLoginFragment(), false, gravity = Gravity.CENTER)

        }

    }
}
