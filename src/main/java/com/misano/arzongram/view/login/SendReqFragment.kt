/*
 * Handles the verification-code step of login for a mobile number passed in through newInstance.
 * Once the activity exists it reads the arguments, starts automatic code entry when a non-empty
 * code was supplied, and wires buttons for submitting, going back, resending after a confirmation
 * dialog, and calling support. A successful validate stores the returned user and token in
 * PrefHelper. It then opens either SingupFragment, when the user has no name yet, or MainActivity.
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
import com.misano.arzongram.view.main.MainActivity
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.callToNumber
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.getStringText
import ir.misano.basemodule.commons.goTo
import ir.misano.basemodule.commons.showLoading
import ir.misano.basemodule.commons.showToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import com.misano.arzongram.helper.AgDialogHelper

class SendReqFragment : BaseFragment() {

    companion object {
        /**
         * Arguments are the only way mobile and code get set, so the fragment must be built here;
         * an empty code means no automatic entry.
         */
        fun newInstance(mobile: String, code: String): SendReqFragment {
            val fragment = SendReqFragment()
            val bundle = Bundle()
            bundle.putString("mobile", mobile)
            bundle.putString("code", code)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var code: String? = null

    /**
     * Assigned only when arguments exist; resend and validate read it, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mobile: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_req_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments != null) {
            requireView().findViewById<TextView>(R.id.tvDetailsSendReg).text = getString(R.string.detailsSendReg)
            // The empty default means a missing key yields an empty number rather than null.
            mobile = arguments?.getString("mobile", "")!!
            code = arguments?.getString("code", "")

        }

        // Automatic entry runs only for a non-empty code; newInstance(mobile, "") leaves the field
        // for manual input.
        if (code != null && code?.isNotEmpty()!!) {
            autoLogin(code!!)
        }

        getConfig()

        requireView().findViewById<AppCompatButton>(R.id.btnSendReq).setOnClickListener {
            validate()
        }

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            requireActivity().onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.tvResendReqCode).setOnClickListener {

            // Confirming resends to the same number; declining goes back to the previous screen so
            // the number can be changed.
            AgDialogHelper(
                requireContext(),
                msg = "کد تایید شما برای شماره\u200c $mobile ارسال می شود، آیا این شماره صحیح می باشد؟",
                cancellable = true, showCancel = true,
                confirmButtonText = getString(R.string.yes),
                cancelButtonText = getString(R.string.no_edit),
                doOnConfirm = {
                    resend()
                    it.dismiss()
                },
                doOnCancel = {
                    requireActivity().onBackPressed()
                    it.dismiss()
                }).show()
        }
        requireView().findViewById<TextView>(R.id.tvCallSupport).setOnClickListener {
            // The context?. call is skipped when the fragment is no longer attached.
            context?.callToNumber(PrefHelper(requireContext()).supportNumber)

        }
    }

    private fun getConfig() {
    }

    internal fun resend() {
        Provider.provideApiHelper(this).resend(mobile) {
            showToast(it.message)
        }
    }

    internal fun validate() {
        // The text is sent as entered, with no local length or format check, so the server decides
        // whether the code is valid.
        val text = requireView().findViewById<TextInputEditText>(R.id.etRegCode).getStringText()

        showLoading()
        Provider.provideApiHelper(this).validate(mobile, text) {
            // Session fields are written before navigation, so the next screen sees the user as
            // logged in and not a guest.
            PrefHelper(requireContext()).apply {
                userId = it.user.id
                username = it.user.username
                name = it.user.name
                token = it.token
                isLoggedIn = true
                isGuest = false
                isVip = it.user.isVip
                credit = it.user.credit
            }

            // A blank or whitespace-only name, e.g. "  ", counts as an unfinished profile and
            // sends the user to signup with their username.
            if (it.user.name.trim().isEmpty()) {
                goToSignup(it.user.username)
            } else {
                goToMain()
            }
        }
    }

    private fun goToMain() {
        goTo(MainActivity::class.java, true)
    }

    private fun goToSignup(username: String) {
        // Replaces the fragment in the login container in place; fragmentManager?. does nothing if
        // the fragment is detached.
        fragmentManager?.changeTo(
            R.id.loginFragmentContainer,
            SingupFragment.newInstance(username),
            gravity = Gravity.START
        )
    }

    /**
     * For example, with "1234" intervalRange emits 0, 1, 2, 3 at 500, 700, 900 and 1100 ms. Each
     * index is mapped to Int and delivered on the main thread to AutoLoginCodeTyper along with the
     * code's characters. Completion after the last index goes to AutoLoginValidator, and errors go
     * to AutoLoginErrorPrinter.
     */
    private fun autoLogin(smsCode: String) {
        // Types the code in one character per tick on the main thread, then validates it.
        subscribe(
            Observable.intervalRange(0, smsCode.length.toLong(), 500, 200, TimeUnit.MILLISECONDS)
                .map { it.toInt() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    AutoLoginCodeTyper(this, smsCode.toCharArray()),
                    AutoLoginErrorPrinter,
                    AutoLoginValidator(this)
                )
        )
    }


}
