/*
 * Shows the signed-in user's profile screen: a three-column grid of summary cards, a vertical menu
 * of actions and the app version. getSummary fetches the user and summary from the API, writes the
 * VIP, credit and admin flags to PrefHelper, and refreshes the name, badges and cards. It runs on
 * start, on a header tap, on a show or edit tap made before any user has loaded, and on two
 * event-bus events. Menu taps come back through onItemClick, which either pushes a fragment into
 * mainContainer or opens a link or the dialer with values kept in PrefHelper.
 */
package com.misano.arzongram.view.profile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.misano.arzongram.R
import com.misano.arzongram.commons.guestUser
import com.misano.arzongram.commons.logoutUser
import com.misano.arzongram.model.UserModel
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.events.OnOrderFollowupEvent
import com.misano.arzongram.repository.events.OnProfileUpdate
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.admin.AdminFragment
import com.misano.arzongram.view.admin.support.SupportFragment
import com.misano.arzongram.view.profile.credit.CreditFragment
import com.misano.arzongram.view.profile.edit.EditUserFragment
import com.misano.arzongram.view.profile.edit.OnUserEditedEvent
import com.misano.arzongram.view.profile.rules.RulesFragment
import com.misano.arzongram.view.profile.transactions.TransactionsFragment
import com.misano.arzongram.view.profile.user.UserDetailsFragment

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.callToNumber
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.getAdp
import ir.misano.basemodule.commons.getAppVersion
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.commons.openLink
import ir.misano.basemodule.commons.rotateAnimation
import ir.misano.basemodule.commons.setEventBus
import ir.misano.basemodule.commons.showToast
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.profile_fragment.*

import org.greenrobot.eventbus.Subscribe

class ProfileFragment : BaseFragment(), OnItemClickListener<ProfileItemModel> {

    /**
     * Set only by getSummary or onUserEdited; the show and edit actions check it for null before
     * dereferencing it with !!.
     */
    var user: UserModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Event-bus registration is switched on here and off in onDestroyView, so the @Subscribe
        // handlers, which touch views, are registered only between these two points.
        setEventBus(this, true)
        return inflater.inflate(R.layout.profile_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvTitleToolbar.text = getString(R.string.profile)
        guestUser()

        rvSummary.initGrid(3)
        // No listener is passed, so taps on summary cards do nothing; the cards get their data
        // later from getSummary.
        rvSummary.adapter = ProfileCardAdapter()


        //init items
        rvProfile.init(isVertical = true)
        rvProfile.adapter = ProfileItemsAdapter(getItemsData(), this)
        tvVersion.text = getAppVersion(requireContext())


        getSummary()
        // Until a summary has loaded a user, the tap reports that and retries the load instead of
        // opening details, which needs a non-null user.
        tvProfileShow.setOnClickListener {
            if (user == null) {
                showToast(getString(R.string.no_user_loaded))
                getSummary()
            } else {
                goToShowProfile()
            }
        }
        ivAdmin.setOnClickListener { goToAdminFragment() }
        // Tapping the info header spins the refresh icon and reloads the summary.
        lnrProfileInfo.setOnClickListener {
            ivRefresh.rotateAnimation()
            getSummary()
        }
    }

    private fun getSummary() {
        Provider.provideApiHelper(this).getSummary {
            // user is assigned before notifyUserUpdated because that method reads it.
            user = it.user
            notifyUserUpdated()
            PrefHelper(requireContext()).run {
                // The stored VIP flag is false unless the user is exactly VIP, and credit falls
                // back to 0 when the user or its credit is null.
                isVip = user?.isVip == true
                credit = user?.credit ?: 0
                isAdmin = it.isAdmin
            }

            ivVip.visibleByBoolean(user?.isVip ?: false)
            ivAdmin.visibleByBoolean(it.isAdmin)
            tvProfileName.text = it.user.name
            (rvSummary.getAdp<ProfileCardAdapter>()).setData(it.summary)
        }
    }

    private fun notifyUserUpdated() {
        tvProfileName.text = user?.name
    }

    /**
     * Builds the menu in display order; each row carries a ProfileItems id that onItemClick
     * switches on, so reordering rows here changes only the layout, not the action a row triggers.
     */
    private fun getItemsData(): ArrayList<ProfileItemModel> {
        val items: ArrayList<ProfileItemModel> = ArrayList()
        items.add(
            ProfileItemModel(
                id = ProfileItems.CREDIT,
                name = "افزایش اعتبار",
                icon = R.drawable.ic_increase_credit
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.TRANSACTIONS,
                name = "تراکنش ها",
                icon = R.drawable.ic_payment
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.EDIT_PROFILE,
                name = "ویرایش پروفایل",
                icon = R.drawable.ic_edit_profile
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.SUPPORT,
                name = "چت با پشتیبانی",
                icon = R.drawable.ic_support2
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.CALL_CENTER,
                name = "تماس با پشتیبانی",
                icon = R.drawable.ic_call_support
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.TELEGRAM,
                name = "پشتیبانی تلگرام",
                icon = R.drawable.ic_telegram2
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.RULES,
                name = getString(R.string.rules),
                icon = R.drawable.ic_rules
            )
        )
        items.add(
            ProfileItemModel(
                id = ProfileItems.LOGOUT,
                name = "خروج از حساب کاربری",
                icon = R.drawable.ic_log_out
            )
        )
        return items
    }


    /**
     * Pushes the fragment into mainContainer with bottom gravity; if the fragment manager is null,
     * as when the fragment is detached, nothing happens.
     */
    private fun goTo(fragment: BaseFragment) {
        fragmentManager.let {
            if (it != null) it.changeTo(R.id.mainContainer, fragment, gravity = Gravity.BOTTOM)
        }
    }

    /**
     * Callers must make sure user is non-null, and tvProfileShow's click handler does.
     */
    private fun goToShowProfile() = goTo(UserDetailsFragment.newInstance(user!!))

    private fun goToAdminFragment() = goTo(AdminFragment())

    private fun goToEditProfile() = goTo(EditUserFragment.newInstance(user!!))

    private fun goToCredit() = goTo(CreditFragment())

    private fun goToTransactions() = goTo(TransactionsFragment())

    private fun goToRules() = goTo(RulesFragment())

    private fun goToSupports() = goTo(SupportFragment())

    override fun onItemClick(item: ProfileItemModel) {
        when (item.id) {
            ProfileItems.CREDIT -> goToCredit()
            ProfileItems.TRANSACTIONS -> goToTransactions()
            ProfileItems.SUPPORT -> {
                // Support, call center and Telegram read their targets from PrefHelper at tap time
                // rather than opening a screen.
                requireContext().openLink(PrefHelper(requireContext()).whatsappUrl)
            }
            ProfileItems.CALL_CENTER -> requireContext().callToNumber(
                PrefHelper(requireContext()).supportNumber
            )
            ProfileItems.SHARE -> {
                requireContext().openLink(PrefHelper(requireContext()).shareUrl)
            }
            // Like show profile, a tap before the summary has loaded a user retries the load.
            ProfileItems.EDIT_PROFILE -> if (user == null) {
                showToast(getString(R.string.no_user_loaded))
                getSummary()
            } else {
                goToEditProfile()
            }
            ProfileItems.TELEGRAM -> requireContext().openLink(PrefHelper(requireContext()).telegramUrl)
            ProfileItems.RULES -> goToRules()
            ProfileItems.LOGOUT -> logoutUser()
        }
    }

    //event bus
    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters after super.onDestroyView, matching the registration in onCreateView.
        setEventBus(this, false)
    }

    /**
     * Order follow-up and profile-update events both trigger a fresh summary load; the two
     * handlers share a name and differ only by event type.
     */
    @Subscribe
    fun onOrderSubmitted(event: OnOrderFollowupEvent) = getSummary()

    @Subscribe
    fun onOrderSubmitted(event: OnProfileUpdate) = getSummary()

    @Subscribe
    fun onUserEdited(event: OnUserEditedEvent) {
        user = event.user
        notifyUserUpdated()
    }

}
