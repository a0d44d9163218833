/*
 * Completes a new user's profile after code verification. The number field is prefilled from the
 * username argument, and tapping the signup button checks the number's format before sending
 * number, name and family through edit. On success MainActivity is opened; an invalid number only
 * shows a toast and sends nothing.
 */
package com.misano.arzongram.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.misano.arzongram.R
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.view.main.MainActivity
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.getStringText
import ir.misano.basemodule.commons.goTo
import ir.misano.basemodule.commons.isMobileCorrect
import ir.misano.basemodule.commons.showLoading
import ir.misano.basemodule.commons.showToast

class SingupFragment : BaseFragment() {
    companion object {
        /**
         * The username is the value SendReqFragment passes when the verified user has no name yet.
         */
        fun newInstance(username: String): SingupFragment {
            val fragment = SingupFragment()
            val bundle = Bundle()
            bundle.putString("username", username)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Holds the argument only to prefill the field; signup sends the current edit-field value
     * instead.
     */
    private lateinit var username: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_signup_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            username = arguments?.getString("username", "")!!

            requireView().findViewById<TextInputEditText>(R.id.etNumberSignup).setText(username)
        }


        click()
    }

    private fun click() {
        requireView().findViewById<AppCompatButton>(R.id.btnSingup).setOnClickListener {
            // isMobileCorrect gates the request, so a bad number triggers no loading indicator and
            // no API call.
            if (requireView().findViewById<TextInputEditText>(R.id.etNumberSignup).isMobileCorrect()) signup()
            else showToast("شماره موبایل شما صحیح نیست")

        }

        back(requireView().findViewById<ImageView>(R.id.ivBack))
    }

    private fun signup() {
        showLoading()
        // This local shadows the field, so a number the user edited after prefill is what gets
        // sent.
        val username = requireView().findViewById<TextInputEditText>(R.id.etNumberSignup).getStringText()
        val name = requireView().findViewById<TextInputEditText>(R.id.etNameSingup).getStringText()
        val family = requireView().findViewById<TextInputEditText>(R.id.etFamilySingup).getStringText()
        // Only the success callback navigates; name and family are sent as typed, even if they are
        // empty.
        Provider.provideApiHelper(this).edit(username, name, family) {
            goToNext()
        }
    }

    private fun goToNext() {
        goTo(MainActivity::class.java, true)
    }

}
