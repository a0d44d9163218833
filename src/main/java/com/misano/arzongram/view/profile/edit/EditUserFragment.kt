/*
 * Shows a form filled from the UserModel passed to newInstance and sends the edited username,
 * first name and last name to the API. On success it shows a toast, posts an OnUserEditedEvent
 * with the user returned by the server on the default EventBus, and goes back. The fields are
 * filled in onActivityCreated because they are found through requireView(), which needs the view
 * to exist.
 */
package com.misano.arzongram.view.profile.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.misano.arzongram.R
import com.misano.arzongram.model.UserModel
import com.misano.arzongram.repository.Provider
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.getStringText
import ir.misano.basemodule.commons.showLoading
import ir.misano.basemodule.commons.showToast
import org.greenrobot.eventbus.EventBus

class EditUserFragment : BaseFragment() {
    private var user: UserModel? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.user_edit_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // get arguments
        if (arguments != null) {
            // The !! throws if arguments are present but have no "user" entry; newInstance always
            // sets that entry.
            val user = requireArguments().getParcelable<UserModel>("user")!!
            this.user = user
            // set user data
            requireView().findViewById<TextInputEditText>(R.id.etNumber).setText(user.username)
            requireView().findViewById<TextInputEditText>(R.id.etName).setText(user.firstName)
            requireView().findViewById<TextInputEditText>(R.id.etFamily).setText(user.lastName)
        }
        // edit button
        requireView().findViewById<AppCompatButton>(R.id.btnEdit).setOnClickListener {
            editUser()
        }
        // back
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun editUser() {
        // Loading is shown first, then the trailing lambda handles the response.
        showLoading()
        Provider.provideApiHelper(this).edit(
            requireView().findViewById<TextInputEditText>(R.id.etNumber).getStringText(),
            requireView().findViewById<TextInputEditText>(R.id.etName).getStringText(),
            requireView().findViewById<TextInputEditText>(R.id.etFamily).getStringText()
        ) {
            showToast(getString(R.string.edit_successful))
            // Subscribers get the user from the response, not the values typed into the form.
            EventBus.getDefault().post(OnUserEditedEvent(it.user))
            onBackPressed()
        }
    }

    companion object {
        fun newInstance(user: UserModel) = EditUserFragment().apply {
            val bundle = Bundle()
            // The key "user" must match the key read in onActivityCreated.
            bundle.putParcelable("user", user)
            this.arguments = bundle
        }
    }
}
