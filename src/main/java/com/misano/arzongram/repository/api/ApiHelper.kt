/*
 * Sends the app's server requests on behalf of one BaseActivity and hands each parsed response to
 * a callback supplied by the caller. Every public method follows the same path. It builds a
 * request from apiRepo, often filling in the stored userId or a request body object. It then
 * attaches an anonymous MisanoResponseHelper bound to the same activity and apiSubscriber, and
 * registers the subscription with apiSubscriber.subscribe. Only updateConfig writes shared state,
 * copying support contact values into PrefHelper. The three order-status shortcuts all go through
 * changeOrderStatus.
 */
package com.misano.arzongram.repository.api

import android.os.Build
import com.norsania.app.model.rest.user.EmptyResponse
import com.norsania.app.model.rest.user.UserResponse
import com.misano.arzongram.BuildConfig
import com.misano.arzongram.R
import com.misano.arzongram.commons.isForBazzar
import com.misano.arzongram.model.CardSettingsResponse
import com.misano.arzongram.model.ConfigSettingsResponse
import com.misano.arzongram.model.SimpleTextSettingsResponse
import com.misano.arzongram.model.StringSettingsResponse
import com.misano.arzongram.model.UpdateSettingsResponse
import com.misano.arzongram.model.rest.category.CategoryResponse
import com.misano.arzongram.model.rest.config.SendFcmPost
import com.misano.arzongram.model.rest.instagram.InstaPost
import com.misano.arzongram.model.rest.instagram.InstaProfileResponse
import com.misano.arzongram.model.rest.log.LogPost
import com.misano.arzongram.model.rest.log.LogResponse
import com.misano.arzongram.model.rest.login.LoginResponse
import com.misano.arzongram.model.rest.login.ValidateResponse
import com.misano.arzongram.model.rest.order.OrderResponse
import com.misano.arzongram.model.rest.order.SubmitPaymentPost
import com.misano.arzongram.model.rest.order.SubmitPost
import com.misano.arzongram.model.rest.order.SubmitProductPost
import com.misano.arzongram.model.rest.orders.OrderInfoListResponse
import com.misano.arzongram.model.rest.orders.OrderListResponse
import com.misano.arzongram.model.rest.payment.CreateBazaarPaymentPost
import com.misano.arzongram.model.rest.payment.CreatePaymentPost
import com.misano.arzongram.model.rest.payment.PaymentResponse
import com.misano.arzongram.model.rest.product.ProductListResponse
import com.misano.arzongram.model.rest.product.ProductResponse
import com.misano.arzongram.model.rest.slide.SlideResponse
import com.misano.arzongram.model.rest.transactions.TransactionsResponse
import com.misano.arzongram.model.rest.user.AdminSummaryResponse
import com.misano.arzongram.model.rest.user.SummaryListResponse
import com.misano.arzongram.model.rest.user.SummaryPost
import com.misano.arzongram.model.rest.user.SummaryResponse
import com.misano.arzongram.model.rest.vip.ServerProductsResponse
import com.misano.arzongram.model.rest.vip.ServersResponse
import com.misano.arzongram.repository.pref.PrefHelper
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.misano.basemodule.baseViews.ApiSubscriber
import ir.misano.basemodule.baseViews.BaseActivity
import ir.misano.basemodule.commons.getDeviceName
import com.misano.arzongram.helper.AgDialogHelper
import ir.misano.basemodule.helper.MisanoResponseHelper

/**
 * Wraps ApiRepo requests for one BaseActivity. Every request is subscribed through
 * MisanoResponseHelper and registered with apiSubscriber. Callbacks run only from onSuccessful
 * unless a method also overrides an error hook. userId is read from a fresh PrefHelper when each
 * request is built, so a change to the stored id applies to the next call.
 */
class ApiHelper(val context: BaseActivity, private val apiSubscriber: ApiSubscriber, private val apiRepo: ApiRepo) {


    /**
     * Fetches the config. On success the caller's callback runs first, and only afterwards are the
     * support number, support site, Telegram and WhatsApp values copied into preferences. Code
     * inside doOnDone that reads those preferences therefore still sees the previous values.
     */
    fun updateConfig(doOnDone: (config: ConfigSettingsResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getConfig().subscribeWith(object :
                MisanoResponseHelper<ConfigSettingsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ConfigSettingsResponse) {
                    doOnDone.invoke(response)

                    // Each value comes from a nullable chain followed by toString. If data, value
                    // or the field itself is missing, the text "null" is stored rather than the
                    // old value being kept.
                    PrefHelper(context).apply {
                        supportNumber =
                            response.data?.value?.number.toString()

                        supportSite =
                            response.data?.value?.support.toString()

                        telegramUrl =
                            response.data?.value?.telegram.toString()

                        whatsappUrl =
                            response.data?.value?.whatsapp.toString()
                    }


                }
            })
        )
    }

    /**
     * Unlike most methods here, this one also reports failures. onError calls super first and only
     * then passes the message to doOnError, so the caller's handler runs after the helper's own
     * handling has finished.
     */
    fun getUpdate(doOnDone: (config: UpdateSettingsResponse) -> Unit, doOnError: (msg: String) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getUpdate().subscribeWith(object :
                MisanoResponseHelper<UpdateSettingsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: UpdateSettingsResponse) {
                    doOnDone.invoke(response)
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    doOnError.invoke(msg)
                }
            })
        )
    }
    /**
     * Passes the response straight through. No error hook is overridden, so a failed request never
     * calls doOnDone and reaches only the helper's default handling.
     */
    fun getRules(doOnDone: (rules: StringSettingsResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getRules().subscribeWith(object :
                MisanoResponseHelper<StringSettingsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: StringSettingsResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }
    /**
     * Same pass-through shape as getRules: doOnDone runs only on success, and the response is not
     * stored anywhere here.
     */
    fun getCardToCard(doOnDone: (cardToCard: CardSettingsResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getCardToCard().subscribeWith(object :
                MisanoResponseHelper<CardSettingsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: CardSettingsResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Plain pass-through. This method does not read or write preferences.
     */
    fun getOutPaymentTypes(doOnDone: (types: SimpleTextSettingsResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getOutPaymentTypes().subscribeWith(object :
                MisanoResponseHelper<SimpleTextSettingsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: SimpleTextSettingsResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * username and code are forwarded as given, with no checks here. The ValidateResponse is
     * handed back untouched and nothing is written to preferences, so storing any returned user
     * data is up to the caller.
     */
    fun validate(username: String, code: String, doOnDone: (user: ValidateResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.validate(username, code).subscribeWith(object :
                MisanoResponseHelper<ValidateResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ValidateResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Takes no input and returns the same ValidateResponse type as validate, so one callback can
     * serve both sign-in paths.
     */
    fun loginGuest(doOnDone: (user: ValidateResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.loginGuest().subscribeWith(object :
                MisanoResponseHelper<ValidateResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ValidateResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Sends the given username and names. It does not attach the stored userId, unlike the
     * summary, credit and order calls.
     */
    fun edit(
        username: String,
        first_name: String,
        last_name: String,
        doOnDone: (user: UserResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.edit(username, first_name, last_name).subscribeWith(object :
                MisanoResponseHelper<UserResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: UserResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Reads userId from preferences when the request is built. It also attaches a snapshot of the
     * client: BuildConfig version code and name, the device name from getDeviceName,
     * Build.VERSION.RELEASE and the isForBazzar flag. All of these are evaluated before
     * apiRepo.summary is called.
     */
    fun getSummary(doOnDone: (summary: SummaryResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.summary(
                PrefHelper(context).userId,
                SummaryPost(
                    BuildConfig.VERSION_CODE,
                    BuildConfig.VERSION_NAME,
                    context.getDeviceName(),
                    Build.VERSION.RELEASE,
                    isForBazzar
                )
            ).subscribeWith(object :
                MisanoResponseHelper<SummaryResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: SummaryResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Sends only the stored userId. Nothing in this method checks the user's role before the
     * request goes out.
     */
    fun getAdminSummary(doOnDone: (summary: AdminSummaryResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.adminSummary(
                PrefHelper(context).userId
            ).subscribeWith(object :
                MisanoResponseHelper<AdminSummaryResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: AdminSummaryResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Requests credit for the stored userId. The result uses the same UserResponse type that edit,
     * addCredit and getAdminUser return.
     */
    fun getCredit(doOnDone: (summary: UserResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.credit(
                PrefHelper(context).userId
            ).subscribeWith(object :
                MisanoResponseHelper<UserResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: UserResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Same request as categories further down: both call apiRepo.categories() and pass the result
     * through unchanged, so they are interchangeable.
     */
    fun getCategories(doOnDone: (summary: CategoryResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.categories().subscribeWith(object :
                MisanoResponseHelper<CategoryResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: CategoryResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * type defaults to null and is forwarded as null. It is not replaced by an empty string the
     * way the order and customer filters are.
     */
    fun getSlides(type: String? = null, doOnDone: (slideResponse: SlideResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.slides(type).subscribeWith(object :
                MisanoResponseHelper<SlideResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: SlideResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Chooses between two requests before subscribing. Both yield OrderListResponse, so a single
     * helper object handles either branch.
     */
    fun getOrders(
        isAdmin:Boolean = false,
        customer: String? = null,
        doOnDone: (slideResponse: OrderListResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            (if (isAdmin) {
                // Admin path: a null customer is sent as "", so adminOrders always gets a non-null
                // value. Example: getOrders(isAdmin = true) sends the stored userId and "".
                apiRepo.adminOrders(
                    PrefHelper(context).userId,
                    customer ?: ""
                )
            } else {
                // Non-admin path: customer is ignored even when the caller passes one.
                apiRepo.orders(
                    PrefHelper(context).userId
                )
            }).subscribeWith(object :
                MisanoResponseHelper<OrderListResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: OrderListResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Same branching as getOrders, with a status filter added. Both branches turn a null status
     * into "", and customer is used only on the admin path. Example: getOrdersInfo(status =
     * "completed") calls ordersInfo(userId, "completed").
     */
    fun getOrdersInfo(
        isAdmin:Boolean = false,
        customer: String? = null,
        status: String? = null,
        doOnDone: (slideResponse: OrderInfoListResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            (if (isAdmin) {
                apiRepo.adminOrdersInfo(
                    PrefHelper(context).userId,
                    customer ?: "",
                    status ?: ""
                )
            } else {
                apiRepo.ordersInfo(
                    PrefHelper(context).userId,
                    status ?: ""
                )
            }).subscribeWith(object :
                MisanoResponseHelper<OrderInfoListResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: OrderInfoListResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * A null searchText is sent as "", and the stored userId goes along with every search.
     */
    fun adminCustomers(
        searchText: String? = null,
        doOnDone: (slideResponse: SummaryListResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            (apiRepo.adminCustomers(
                PrefHelper(context).userId,
                searchText ?: ""
            )).subscribeWith(object :
                MisanoResponseHelper<SummaryListResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: SummaryListResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Fetches transactions for the stored userId, read from preferences at call time.
     */
    fun getTransactions(
        doOnDone: (summary: TransactionsResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.transactions(
                PrefHelper(context).userId
            ).subscribeWith(object :
                MisanoResponseHelper<TransactionsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: TransactionsResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * The amount sent is price times ten, computed in Int arithmetic. For example, price 5000
     * becomes 50000 in CreatePaymentPost. Prices above 214748364 overflow Int when multiplied and
     * wrap around to a different value.
     */
    fun createPayment(price: Int, doOnDone: (summary: PaymentResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.createPayment(
                CreatePaymentPost(
                    PrefHelper(context).userId,
                    price * 10,
                    "arzongram"
                )
            ).subscribeWith(object :
                MisanoResponseHelper<PaymentResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: PaymentResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Wraps the billing library's PurchaseInfo in CreateBazaarPaymentPost and sends it with the
     * stored userId. Unlike createPayment, no amount is computed here.
     */
    fun createBazaarPayment(purchaseEntity: PurchaseInfo, doOnDone: (summary: PaymentResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.createBazaarPayment(
                PrefHelper(context).userId,
                CreateBazaarPaymentPost(purchaseEntity)
            ).subscribeWith(object :
                MisanoResponseHelper<PaymentResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: PaymentResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * categoryId is forwarded as given. The list response is handed back without filtering.
     */
    fun products(categoryId: Int, doOnDone: (products: ProductListResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.products(categoryId).subscribeWith(object :
                MisanoResponseHelper<ProductListResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ProductListResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * productId is forwarded as given, and the single-product response is returned unchanged.
     */
    fun getProduct(productId: Int, doOnDone: (products: ProductResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.product(productId).subscribeWith(object :
                MisanoResponseHelper<ProductResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ProductResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Builds an order with exactly one product line and one payment line. The product line carries
     * productId, the fixed values 1, 0, 0 and the customer. The payment line is "credit" for
     * productPrice, sent unscaled: productPrice 5000 sends 5000, unlike createPayment's times-ten
     * amount.
     */
    fun submitOrder(
        customer: String,
        productId: Int,
        productPrice: Int,
        doOnDone: (orderResponse: OrderResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.submitOrder(
                SubmitPost(
                    PrefHelper(context).userId,
                    customer,
                    listOf(SubmitProductPost(productId, 1, 0, 0, customer)),
                    listOf(SubmitPaymentPost("credit", productPrice))
                )

            ).subscribeWith(object :
                MisanoResponseHelper<OrderResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: OrderResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Same body as submitOrder, plus admin_for_user set to user and type chosen by ifGift: true
     * sends "gift", false sends "normal". The stored userId still fills the first field, so the
     * request carries both the signed-in account and the target user.
     */
    fun adminSubmitOrder(
        customer: String,
        productId: Int,
        productPrice: Int,
        user: String,
        ifGift: Boolean,
        doOnDone: (orderResponse: OrderResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.adminSubmitOrder(SubmitPost(
                PrefHelper(context).userId,
                customer,
                listOf(SubmitProductPost(productId, 1, 0, 0, customer)),
                listOf(SubmitPaymentPost("credit", productPrice)),
                admin_for_user = user,
                type = if (ifGift) "gift" else "normal"
            )

            ).subscribeWith(object :
                MisanoResponseHelper<OrderResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: OrderResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Builds LogPost from the four strings in the order given. No userId is attached, so the log
     * entry carries only what the caller supplies.
     */
    fun createLog(
        title: String,
        value: String,
        data: String,
        type: String,
        doOnDone: (logResponse: LogResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.createLog(
                LogPost(title, value, data, type)
            ).subscribeWith(object :
                MisanoResponseHelper<LogResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: LogResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }


    /**
     * The link is wrapped in InstaPost as given. Any checking of the link happens outside this
     * method.
     */
    fun getInstaProfile(link: String, doOnDone: (products: InstaProfileResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.getInstaProfile(
                InstaPost(link)
            ).subscribeWith(object :
                MisanoResponseHelper<InstaProfileResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: InstaProfileResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    //SIGNUP REPOSITORY
    fun login(number: String, doOnDone: (code: LoginResponse) -> Unit, goToSignup: () -> Unit) {
        // doOnDone runs only on success. Failures that reach onShowError may instead lead to
        // goToSignup, depending on the response code.
        apiSubscriber.subscribe(
            apiRepo.login(number).subscribeWith(object :
                MisanoResponseHelper<LoginResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: LoginResponse) {
                    doOnDone.invoke(response)
                }

                // Replaces the helper's error display for every code except 401. Those codes get a
                // yes/no dialog showing response.message, while a 401 falls back to super.
                // Example: code 404 shows the dialog; code 401 does not.
                override fun onShowError(response: LoginResponse) {
                    if (response.code != 401) {
                        // Both buttons dismiss the dialog. Only confirm calls goToSignup, and it
                        // does so before dismissing; cancel does nothing else.
                        AgDialogHelper(
                            context,
                            msg = response.message,
                            cancelButtonText = context.getString(R.string.no),
                            confirmButtonText = context.getString(R.string.yes),
                            showCancel = true,
                            doOnConfirm = { dialog ->
                                goToSignup()
                                dialog.dismiss()
                            },
                            doOnCancel = { dialog ->
                                dialog.dismiss()
                            }
                        ).show()
                    } else {
                        super.onShowError(response)
                    }
                }
            })
        )
    }

    /**
     * Forwards the number as given. The EmptyResponse passed to doOnDone only signals that the
     * request succeeded.
     */
    fun resend(number: String, doOnDone: (code: EmptyResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.resend(number).subscribeWith(object :
                MisanoResponseHelper<EmptyResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: EmptyResponse) {
                    doOnDone.invoke(response)

                }
            })
        )
    }

    // USER REPOSITORY
    fun sendFcmToken(token: String, doOnDone: (code: UserResponse) -> Unit) {
        // Pairs the token with the stored userId read at call time. If preferences hold a
        // different id later, an earlier token registration is not repeated here.
        apiSubscriber.subscribe(
            apiRepo.sendFcmToken(
                PrefHelper(context).userId,
                SendFcmPost(token)
            )
                .subscribeWith(object : MisanoResponseHelper<UserResponse>(
                    context,
                    apiSubscriber
                ) {
                    override fun onSuccessful(response: UserResponse) {
                        doOnDone.invoke(response)
                    }
                })
        )
    }

    /**
     * Identical to getCategories: same apiRepo call, same response type, same pass-through.
     */
    fun categories(doOnDone: (categories: CategoryResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.categories().subscribeWith(object :
                MisanoResponseHelper<CategoryResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: CategoryResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Credits the account named by username, not the stored userId. isGift is forwarded as a
     * Boolean rather than mapped to "gift" or "normal" as adminSubmitOrder does.
     */
    fun addCredit(
        username: String,
        price: Int,
        isGift: Boolean,
        doOnDone: (response: UserResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.addCredit(username, price, isGift).subscribeWith(object :
                MisanoResponseHelper<UserResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: UserResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * type, msg and price are forwarded unchanged. Price is not scaled here, unlike in
     * createPayment.
     */
    fun addOutPayment(
        type: String,
        msg: String,
        price: Int,
        doOnDone: (response: EmptyResponse) -> Unit
    ) {
        apiSubscriber.subscribe(
            apiRepo.addOutPayment(type, msg, price).subscribeWith(object :
                MisanoResponseHelper<EmptyResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: EmptyResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }

    /**
     * Looks up a user by username. As in getUpdate, doOnError runs only after super.onError has
     * finished.
     */
    fun getAdminUser(
        username: String,
        doOnDone: (response: UserResponse) -> Unit,
        doOnError: (msg: String) -> Unit
    ) {
        apiSubscriber.subscribe(

            apiRepo.getAdminUser(username).subscribeWith(object :
                MisanoResponseHelper<UserResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: UserResponse) {
                    doOnDone.invoke(response)
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    doOnError.invoke(msg)
                }
            })
        )
    }

    /**
     * Sends any status string unchecked. The three shortcuts below supply fixed values and pass
     * their own doOnDone through unchanged.
     */
    fun changeOrderStatus(orderId: String, status: String, doOnDone: (response: EmptyResponse) -> Unit) {
        apiSubscriber.subscribe(
            apiRepo.changeOrderStatus(orderId,status).subscribeWith(object :
                MisanoResponseHelper<EmptyResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: EmptyResponse) {
                    doOnDone.invoke(response)
                }
            })
        )
    }
    /**
     * Shortcut that sends "in_progress". The caller's doOnDone runs only when that change
     * succeeds.
     */
    fun changeOrderToInProgress(orderId: String, doOnDone: (response: EmptyResponse) -> Unit) {
        changeOrderStatus(orderId, "in_progress", doOnDone)
    }
    /**
     * Shortcut that sends "completed" through the same path.
     */
    fun changeOrderToCompleted(orderId: String, doOnDone: (response: EmptyResponse) -> Unit) {
        changeOrderStatus(orderId, "completed", doOnDone)
    }
    /**
     * Shortcut that sends "canceled" through the same path.
     */
    fun changeOrderToCanceled(orderId: String, doOnDone: (response: EmptyResponse) -> Unit) {
        changeOrderStatus(orderId, "canceled", doOnDone)
    }
    /**
     * Fetches the server list and passes it through. A selected server's id is what
     * getVipServerProducts expects.
     */
    fun getVipServer(doOnDone: (servers: ServersResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getVipServer().subscribeWith(object :
                MisanoResponseHelper<ServersResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ServersResponse) {

                    doOnDone.invoke(response)
                }
            })
        )
    }
    /**
     * serverId is forwarded as given, and the product list for that server is returned unchanged.
     */
    fun getVipServerProducts(serverId: Int, doOnDone: (product: ServerProductsResponse) -> Unit) {
        apiSubscriber.subscribe(

            apiRepo.getVipServerProducts(serverId).subscribeWith(object :
                MisanoResponseHelper<ServerProductsResponse>(context, apiSubscriber) {
                override fun onSuccessful(response: ServerProductsResponse) {

                    doOnDone.invoke(response)
                }
            })
        )
    }
}
