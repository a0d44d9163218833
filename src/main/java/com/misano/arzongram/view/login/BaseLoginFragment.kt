/*
 * Login choice screen offering guest login, phone login, the rules page and the support site. The
 * buttons swap fragments inside the activity's login container. Guest login calls the API, stores
 * the returned session in PrefHelper and then opens the main screen.
 */
package com.misano.arzongram.view.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.misano.arzongram.R
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.rules.RulesFragment

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.goTo
import ir.misano.basemodule.commons.openLink

class BaseLoginFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_base_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replaced right below by the guest login listener
        requireView().findViewById<AppCompatButton>(R.id.btnGuest).setOnClickListener {
            goTo(MainActivity::class.java)
        }
        requireView().findViewById<AppCompatButton>(R.id.btnGuest).setOnClickListener {
            loginAsGuest()
        }
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener {
            // Each destination replaces this fragment in the same container, entering with its own
            // gravity: END for phone login, BOTTOM for the rules.
            fragmentManager?.changeTo(R.id.loginFragmentContainer, LoginFragment(), gravity = Gravity.END)
        }
        requireView().findViewById<LinearLayout>(R.id.lnrPoweredBy).setOnClickListener {
            // The powered-by row and the privacy row both open the same support site address read
            // from preferences.
            requireContext().openLink(PrefHelper(requireContext()).supportSite)
        }
        requireView().findViewById<LinearLayout>(R.id.lnrPrivacy).setOnClickListener {
            requireContext().openLink(PrefHelper(requireContext()).supportSite)
        }
        requireView().findViewById<TextView>(R.id.tvRules).setOnClickListener {
            fragmentManager?.changeTo(R.id.loginFragmentContainer, RulesFragment(), gravity = Gravity.BOTTOM)
        }
    }

    /**
     * Preferences are written only inside the done callback, from the response's user id,
     * username, VIP flag and credit plus its token. isGuest is set together with isLoggedIn, so at
     * the next launch BaseLoginActivity keeps this user on the login choices instead of skipping
     * to the main screen.
     */
    fun loginAsGuest() {
        Provider.provideApiHelper(this).loginGuest(doOnDone = {
            PrefHelper(requireContext()).apply {
                userId = it.user.id
                username = it.user.username
                token = it.token
                isLoggedIn = true
                isGuest = true
                isVip = it.user.isVip
                credit = it.user.credit
            }
            goTo(MainActivity::class.java, true)
        }
        )
    }


}
