/*
 * Gives callers one method per backend endpoint. Each method forwards to the matching call on api
 * and passes its result through networkSchedulers, so all of them share the same wrapper. Some
 * methods take loose arguments and build the request body themselves (LoginPost, ValidatePost,
 * SignupPost, AddCreditPost, OutPaymentPost, ChangeStatusPost), while others accept a ready body
 * or only path values. The class keeps no state of its own besides api.
 */
package com.misano.arzongram.repository.api

import com.misano.arzongram.model.rest.admin.AddCreditPost
import com.misano.arzongram.model.rest.admin.OutPaymentPost
import com.misano.arzongram.model.rest.config.SendFcmPost
import com.misano.arzongram.model.rest.instagram.InstaPost
import com.misano.arzongram.model.rest.log.LogPost
import com.misano.arzongram.model.rest.login.LoginPost
import com.misano.arzongram.model.rest.login.SignupPost
import com.misano.arzongram.model.rest.login.ValidatePost
import com.misano.arzongram.model.rest.order.ChangeStatusPost
import com.misano.arzongram.model.rest.order.SubmitPost
import com.misano.arzongram.model.rest.payment.CreateBazaarPaymentPost
import com.misano.arzongram.model.rest.payment.CreatePaymentPost
import com.misano.arzongram.model.rest.user.SummaryPost

import ir.misano.basemodule.commons.networkSchedulers

class ApiRepo(private val api: Api) {

    fun login(username: String) = networkSchedulers(api.login(LoginPost(username)))

    fun loginGuest() = networkSchedulers(api.loginGuest())

    /**
     * Sends the same LoginPost body as login, built only from username, but to the resend
     * endpoint.
     */
    fun resend(username: String) = networkSchedulers(api.resend(LoginPost(username)))

    fun validate(username: String, code: String) = networkSchedulers(api.validate(ValidatePost(username, code)))

    /**
     * Wraps the three strings in SignupPost in the order they arrive: username, then first_name,
     * then last_name.
     */
    fun edit(username: String, first_name: String, last_name: String) =
        networkSchedulers(api.edit(SignupPost(username, first_name, last_name)))

    /**
     * customerId is passed as its own argument next to the caller-built SummaryPost.
     */
    fun summary(customerId: Int, post: SummaryPost) =
        networkSchedulers(api.summary(customerId, post))

    fun adminSummary(adminId: Int) =
        networkSchedulers(api.adminSummary(adminId))

    fun credit(customerId: Int) = networkSchedulers(api.credit(customerId))

    fun categories() = networkSchedulers(api.categories())

    /**
     * When type is left out, null is passed through to api.slides unchanged.
     */
    fun slides(type: String? = null) = networkSchedulers(api.slides(type))

    fun orders(customerId: Int)  = networkSchedulers(api.orders(customerId))

    fun ordersInfo(customerId: Int, status: String)  = networkSchedulers(api.ordersInfo(customerId, status))

    fun transactions(customerId: Int) = networkSchedulers(api.transactions(customerId))

    fun sendFcmToken(workerId: Int, post: SendFcmPost)  = networkSchedulers(api.sendFcmToken(workerId,post))

    fun getConfig() = networkSchedulers(api.getConfig())

    fun getUpdate() = networkSchedulers(api.getUpdate())

    fun getCardToCard() = networkSchedulers(api.getCardToCard())

    fun getOutPaymentTypes() = networkSchedulers(api.getOutPaymentTypes())

    fun getRules() = networkSchedulers(api.getRules())

    fun createPayment(body: CreatePaymentPost) = networkSchedulers(api.createPayment(body))

    fun createBazaarPayment(customerId: Int, body: CreateBazaarPaymentPost) = networkSchedulers(api.createBazaarPayment(customerId, body))

    fun products(categoryId: Int) = networkSchedulers(api.products(categoryId))

    fun product(productId: Int) = networkSchedulers(api.product(productId))

    fun submitOrder(submitPost: SubmitPost) = networkSchedulers(api.submitOrder(submitPost))

    fun adminSubmitOrder(submitPost: SubmitPost) = networkSchedulers(api.adminSubmitOrder(submitPost))

    fun createLog(log: LogPost) = networkSchedulers(api.createLog(log))

    fun getInstaProfile(body: InstaPost) = networkSchedulers(api.getInstaProfile(body))

    /**
     * Builds AddCreditPost from username, price and isGift in that order, and sends isGift exactly
     * as given.
     */
    fun addCredit(username: String, price: Int, isGift: Boolean) = networkSchedulers(
        api.addCredit(
            AddCreditPost(
                username,
                price,
                isGift
            )
        )
    )

    /**
     * The parameter order differs from the body's. OutPaymentPost receives msg first and type
     * second, so addOutPayment("card", "note", 500) builds OutPaymentPost("note", "card", 500).
     */
    fun addOutPayment(type: String, msg: String, price: Int) = networkSchedulers(
        api.addOutPayment(OutPaymentPost(msg, type, price))
    )

    fun getAdminUser(username: String) = networkSchedulers(api.getAdminUser(username))

    fun adminOrders(adminId: Int, customer: String) = networkSchedulers(api.adminOrders(adminId, customer))

    fun adminOrdersInfo(adminId: Int, customer: String, status: String) = networkSchedulers(api.adminOrdersInfo(adminId, customer, status))

    fun adminCustomers(adminId: Int, q: String) = networkSchedulers(api.adminCustomers(q))

    /**
     * orderId goes to api as its own argument, while only status is wrapped in ChangeStatusPost.
     */
    fun changeOrderStatus(orderId: String, status: String) = networkSchedulers(
        api.changeOrderStatus(orderId, ChangeStatusPost(status))
    )

    fun getVipServer() = networkSchedulers(api.getVipServer())

    fun getVipServerProducts(serverId: Int) = networkSchedulers(api.getVipServerProducts(serverId))

}
