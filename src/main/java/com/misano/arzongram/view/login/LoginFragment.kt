/*
 * Phone-number login screen. A login tap validates the number field, then login() sends it to the
 * API. The API either returns a user, whose username and validation code go to SendReqFragment, or
 * calls back to open signup with the entered number. Signup, calling support and going back are
 * the other actions.
 */
package com.misano.arzongram.view.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.textfield.TextInputEditText
import com.misano.arzongram.R
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.pref.PrefHelper

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.callToNumber
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.getStringText
import ir.misano.basemodule.commons.isMobileCorrect
import ir.misano.basemodule.commons.showLoading
import ir.misano.basemodule.commons.showToast

class LoginFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<AppCompatButton>(R.id.btnLogin).setOnClickListener {
            val etNumber = requireView().findViewById<TextInputEditText>(R.id.etNumberLogin)
            // Invalid numbers never reach the API; the user instead gets a toast saying, in
            // Persian, that the mobile number is incorrect.
            if (etNumber.isMobileCorrect()) {
                login()
            } else showToast("شماره همراه شما صحیح نمی باشد")
        }
        requireView().findViewById<TextView>(R.id.tvSingupInLogin).setOnClickListener {
            goToSignup()
        }
        requireView().findViewById<TextView>(R.id.tvCallSupport).setOnClickListener {
            requireContext().callToNumber(PrefHelper(requireContext()).supportNumber)
        }
        back(requireView().findViewById<ImageView>(R.id.ivBack))
    }

    private fun login() {
        // The number is read again from the field rather than passed in by the click handler, so
        // it is whatever the field holds at call time.
        val number = requireView().findViewById<TextInputEditText>(R.id.etNumberLogin).getStringText()
        showLoading()
        // Shows a loading state before the request. On success, the username and validation code
        // go forward. The goToSignup callback opens signup with this number, while the signup link
        // uses the empty default.
        Provider.provideApiHelper(this).login(number = number, doOnDone =
        { goToNext(it.user.username, it.user.validateCode) },
                goToSignup = { goToSignup(number) }
        )
    }

    /**
     * Moves to SendReqFragment in the same container, carrying the returned username and
     * validation code.
     */
    private fun goToNext(username: String, code: String) {
        fragmentManager?.changeTo(R.id.loginFragmentContainer, SendReqFragment.newInstance(username, code), gravity = Gravity.START)
    }

    /**
     * The username defaults to empty, which is what the signup link passes; the API's signup
     * callback passes the typed number instead.
     */
    private fun goToSignup(username: String = "") {
        fragmentManager?.changeTo(R.id.loginFragmentContainer, SingupFragment.newInstance(username), gravity = Gravity.START)

    }


}
