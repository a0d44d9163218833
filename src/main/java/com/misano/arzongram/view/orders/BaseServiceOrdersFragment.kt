/*
 * Displays a list of service orders with a grid of per-status counts, and opens a details dialog
 * when an order is tapped. onActivityCreated attaches both adapters and starts the first load.
 * Every load goes through getOrdersInfo, which sends isAdmin, customer and the current status
 * filter to the API helper, then fills both lists from one response. The status field remembers
 * the last chosen filter, so refreshes and post-action reloads keep it. The event bus is
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.misano.arzongram.view.orders

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.R
import com.misano.arzongram.model.OrderModel
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.view.admin.credit.AdminCreditFragment
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.basicConfig
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.copyTextToClipboard
import ir.misano.basemodule.commons.doOnTry
import ir.misano.basemodule.commons.getAdp
import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.commons.hide
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.commons.openLink
import ir.misano.basemodule.commons.setEventBus
import ir.misano.basemodule.commons.setTintColor
import ir.misano.basemodule.commons.show
import ir.misano.basemodule.commons.showToast
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.dialog_admin_order_details.*

open class BaseServiceOrdersFragment(val layout: Int, private val isAdmin: Boolean = false) : BaseFragment(), OnItemClickListener<OrderModel> {

    // Sent unchanged with every orders request; null unless a caller assigns it before a load.
    var customer: String? = null
    // Last status picked in the counts grid; null means no filter until a status is chosen.
    var status: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration is paired with the unregister in onDestroyView, so the subscription lasts
        // only as long as the view.
        setEventBus(this, true)
        return inflater.inflate(layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Both adapters must be attached before getOrders runs, because getOrdersInfo fetches them
        // through getAdp and calls setData on them.
        view!!.findViewById<RecyclerView>(R.id.rvServices).init()
        view!!.findViewById<RecyclerView>(R.id.rvServices).adapter = ServiceOrdersAdapter(listener = this, isAdmin = isAdmin)

        // The counts grid has four columns.
        view!!.findViewById<RecyclerView>(R.id.rvCounts).initGrid(4)
        view!!.findViewById<RecyclerView>(R.id.rvCounts).adapter = ServiceOrdersStatusAdapter {
            // filter the list by the selected status
            status = it
            getOrdersInfo(it)
        }

        // The first load runs with status still null, so it requests orders without a status
        // filter.
        getOrders()

        view!!.findViewById<SwipeRefreshLayout>(R.id.refresher).setOnRefreshListener {
            getOrders()
        }
    }

    fun getOrders() {
        // Reusing the stored status lets pull-to-refresh and the dialog actions reload the same
        // filtered view the user was looking at.
        getOrdersInfo(status)
    }

    fun getOrdersInfo(status: String? = null) {
        // The refresher is shown before each request because the previous response may have hidden
        // it when it returned no orders.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresher).show()
        Provider.provideApiHelper(this).getOrdersInfo(isAdmin, customer, status) {
            // An empty response shows lnrEmpty and hides the list container. A non-empty response
            // does the reverse.
            view!!.findViewById<LinearLayout>(R.id.lnrEmpty).visibleByBoolean(it.orders.isEmpty())
            view!!.findViewById<SwipeRefreshLayout>(R.id.refresher).visibleByBoolean(!it.orders.isEmpty())

            view!!.findViewById<RecyclerView>(R.id.rvServices).getAdp<ServiceOrdersAdapter>().setData(it.orders)
            // The counts come from the same response as the orders, so the grid and the list
            // always reflect one request.
            view!!.findViewById<RecyclerView>(R.id.rvCounts).getAdp<ServiceOrdersStatusAdapter>().setData(it.getCounts())
        }
    }

    override fun hideRefresher() {
        super.hideRefresher()
        // This also hides the refresher view itself, on top of whatever the base class does.
        view!!.findViewById<SwipeRefreshLayout>(R.id.refresher).hide()
    }

    override fun onItemClick(item: OrderModel) {
        detailsDialog(item)
    }

    private fun goToFragment(fragment: BaseFragment) {
        requireActivity().supportFragmentManager.changeTo(R.id.frFragment, fragment, gravity = Gravity.BOTTOM, addToBackStack = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setEventBus(this, false)
    }

    fun detailsDialog(order: OrderModel) {

        val dialog = Dialog(requireActivity(), R.style.MyDialogTheme)

        dialog.basicConfig(R.layout.dialog_admin_order_details, true)

        dialog.tvDialogTitle.text = order.productName
        // The message combines the creator's name with the customer username the order targets.
        dialog.tvDialogMsg.text = "سفارش " + order.createdByName + " برای لینک " + order.customerUsername
        dialog.tvDialogMsg2.text = order.msg

        dialog.tvStatus.text = order.getStatusString()
        dialog.tvStatus.setTextColor(dialog.context.getCollor(order.statusColor))
        dialog.ivStatus.setTintColor(order.statusColor)

        // The check button depends only on whether the order is for a page, so non-admins can see
        // it too. The remaining action buttons are shown only to admins.
        dialog.btnCheck.visibleByBoolean(order.isForPage())
        dialog.btnInProgress.visibleByBoolean(isAdmin)
        dialog.btnComplete.visibleByBoolean(isAdmin)
        dialog.btnCancel.visibleByBoolean(isAdmin)
        dialog.btnReturnPayment.visibleByBoolean(isAdmin)

        dialog.btnReturnPayment.visibleByBoolean(isAdmin)

        dialog.btnClose.setOnClickListener { dialog.dismiss() }
        dialog.btnCopyLink.setOnClickListener { requireContext().copyTextToClipboard(order.customerUsername); dialog.dismiss() }
        dialog.btnCheck.setOnClickListener {
            dialog.context.openLink(order.customerUsername)
            dialog.dismiss()
        }
        dialog.btnInProgress.setOnClickListener {
            // Each status change reloads the list with the current filter and only closes the
            // dialog inside the callback, after the server has answered.
            Provider.provideApiHelper(this).changeOrderToInProgress(order.fullOrderId) { base ->
                showToast(base.message)
                getOrders()
                dialog.dismiss()
            }
        }
        dialog.btnComplete.setOnClickListener {
            Provider.provideApiHelper(this).changeOrderToCompleted(order.fullOrderId) { base ->
                showToast(base.message)
                getOrders()
                dialog.dismiss()
            }
        }
        dialog.btnCancel.setOnClickListener {
            Provider.provideApiHelper(this).changeOrderToCanceled(order.fullOrderId) { base ->
                showToast(base.message)
                getOrders()
                dialog.dismiss()
            }
        }
        dialog.btnReturnPayment.setOnClickListener {
            // The credit screen receives the creator's username, which may be null, and the order
            // price as a string.
            goToFragment(AdminCreditFragment.newInstance(order.createdBy?.username, order.getPrice().toString()))
            dialog.dismiss()
        }

        // The dialog is shown through doOnTry, so showing it goes through that wrapper rather than
        // being called directly.
        doOnTry({
            dialog.show()
        })
    }

}
