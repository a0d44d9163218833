/*
 * Shows a user's profile. A UserModel arrives through the fragment arguments and is turned into a
 * list of label and value rows, plus a VIP icon and an edit button that opens the edit screen. The
 * fragment registers on the event bus when its view is created and unregisters in onDestroy. While
 * registered, an OnUserEditedEvent replaces the held user and rebuilds the list with a new
 * adapter, so edits show without reloading.
 */
package com.misano.arzongram.view.profile.user

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.misano.arzongram.R
import com.misano.arzongram.model.UserModel
import com.misano.arzongram.view.profile.edit.EditUserFragment
import com.misano.arzongram.view.profile.edit.OnUserEditedEvent
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.setEventBus
import ir.misano.basemodule.commons.showToast
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener
import org.greenrobot.eventbus.Subscribe

class UserDetailsFragment : BaseFragment(), OnItemClickListener<UserItemModel> {
    /**
     * This holds the user read from the arguments, and it is overwritten by each edit event. The
     * edit button passes its current value on.
     */
    var user: UserModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This registration is paired with the unregister in onDestroy. Without that pair, the bus
        // would keep delivering edit events to a destroyed fragment.
        setEventBus(this, true)
        return inflater.inflate(R.layout.user_profile_fragment, container, false)
    }

    companion object {
        /**
         * The user is stored under the key "user", the same key onActivityCreated reads back, so
         * both keys must stay equal.
         */
        fun newInstance(user: UserModel): UserDetailsFragment {
            val fragment = UserDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("user", user)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //set toolbar title
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text =
            getString(R.string.show_profile)

        user = arguments?.getParcelable("user")
        // Execution carries on after going back. With a null user, the list gets an empty adapter
        // and the VIP icon is hidden, because the null-safe calls below fall back.
        if (user == null) {
            showToast(getString(R.string.no_user_loaded))
            onBackPressed()
        }

        requireView().findViewById<RecyclerView>(R.id.rvUserProfile).init(false)
        // The rows are built from the current user. A null user gives an empty list.
        requireView().findViewById<RecyclerView>(R.id.rvUserProfile).setAdapter(
            UserItemsAdapter(
                getItemsData(
                    user
                ), this
            )
        )
        //show vip icon if user is vip
        requireView().findViewById<ImageView>(R.id.ivVip).visibleByBoolean(user?.isVip ?: false)
        //user can edit his profile
        requireView().findViewById<LinearLayout>(R.id.lnrEditProfile).setOnClickListener {
            fragmentManager?.changeTo(
                R.id.fragmentContainer,
                EditUserFragment.newInstance(user!!),
                false,
                Gravity.BOTTOM,
                true
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.lnrBack).back()
    }

    /**
     * A null user returns an empty list. Otherwise it returns exactly two rows in fixed order: the
     * full-name label with user.name, then the mobile-number label with user.username.
     */
    private fun getItemsData(user: UserModel?): ArrayList<UserItemModel> {
        val list = arrayListOf<UserItemModel>()
        if (user == null) return list
        list.add(
            UserItemModel("نام و نام خانوادگی", user.name)
        )
        list.add(
            UserItemModel("شماره موبایل", user.username)
        )
        return list
    }

    /**
     * Tapping a profile row has no effect.
     */
    override fun onItemClick(item: UserItemModel) {

    }

    override fun onDestroy() {
        super.onDestroy()
        setEventBus(this, false)
    }

    /**
     * Each event swaps the user and sets a fresh adapter rather than updating rows. This relies on
     * the view still existing, since requireView() is called.
     */
    @Subscribe
    public fun onUserEdited(event: OnUserEditedEvent) {
        user = event.user
        requireView().findViewById<RecyclerView>(R.id.rvUserProfile).setAdapter(
            UserItemsAdapter(
                getItemsData(
                    user
                ), this
            )
        )
    }

}
