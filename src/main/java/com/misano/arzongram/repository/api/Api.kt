/*
 * Declares the backend's HTTP endpoints as a Retrofit interface that Provider turns into a proxy.
 * Each method returns a cold Observable that runs the call only when subscribed, and with
 * RxJava2CallAdapterFactory.create() the blocking call runs on the subscribing thread. Results are
 * wrapped in retrofit2.Response, so a non-2xx reply still arrives through onNext with a null body
 * and an errorBody, while network or parse failures go to onError. Paths starting with "/" resolve
 * from the host root and drop any path in the base URL; paths without it are appended to the base
 * URL's path.
 */
package com.misano.arzongram.repository.api

import com.norsania.app.model.rest.user.EmptyResponse
import com.norsania.app.model.rest.user.UserResponse
import com.misano.arzongram.model.CardSettingsResponse
import com.misano.arzongram.model.ConfigSettingsResponse
import com.misano.arzongram.model.SimpleTextSettingsResponse
import com.misano.arzongram.model.StringSettingsResponse
import com.misano.arzongram.model.UpdateSettingsResponse
import com.misano.arzongram.model.rest.admin.AddCreditPost
import com.misano.arzongram.model.rest.admin.OutPaymentPost
import com.misano.arzongram.model.rest.category.CategoryResponse
import com.misano.arzongram.model.rest.config.SendFcmPost
import com.misano.arzongram.model.rest.instagram.InstaPost
import com.misano.arzongram.model.rest.instagram.InstaProfileResponse
import com.misano.arzongram.model.rest.log.LogPost
import com.misano.arzongram.model.rest.log.LogResponse
import com.misano.arzongram.model.rest.login.LoginPost
import com.misano.arzongram.model.rest.login.LoginResponse
import com.misano.arzongram.model.rest.login.SignupPost
import com.misano.arzongram.model.rest.login.ValidatePost
import com.misano.arzongram.model.rest.login.ValidateResponse
import com.misano.arzongram.model.rest.order.ChangeStatusPost
import com.misano.arzongram.model.rest.order.OrderResponse
import com.misano.arzongram.model.rest.order.SubmitPost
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

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {
    /**
     * q is URL-encoded into the query string, e.g. q = "ali" gives /api/v1/admin/customers?q=ali.
     */
    @GET("/api/v1/admin/customers")
    fun adminCustomers(@Query("q") q: String): Observable<Response<SummaryListResponse>>

    /**
     * adminId fills the path and customer becomes a query value, e.g. 3 and "x" give
     * /api/v1/admin/3/orders?customer=x.
     */
    @GET("/api/v1/admin/{adminId}/orders")
    fun adminOrders(
            @Path("adminId") adminId: Int,
            @Query("customer") customer: String): Observable<Response<OrderListResponse>>

    /**
     * Same pattern as adminOrders under /info, with status added as a second query parameter.
     */
    @GET("/api/v1/admin/{adminId}/orders/info")
    fun adminOrdersInfo(
            @Path("adminId") adminId: Int,
            @Query("customer") customer: String,
            @Query("status") status: String): Observable<Response<OrderInfoListResponse>>

    @GET("/api/v1/admin/{adminId}/summary")
    fun adminSummary(@Path("adminId") adminId: Int): Observable<Response<AdminSummaryResponse>>

    /**
     * Without a leading slash this path is joined to the base URL's path, and the trailing slash
     * stays part of the requested URL.
     */
    @POST("api/v1/admin/order/submit/")
    fun adminSubmitOrder(
            @Body body: SubmitPost): Observable<Response<OrderResponse>>

    /**
     * orderId is percent-encoded as one path segment, so a value containing "/" is sent as "%2F"
     * rather than adding a segment.
     */
    @POST("/api/v1/admin/order/{orderId}/status/")
    fun changeOrderStatus(
            @Path("orderId") orderId: String,
            @Body body: ChangeStatusPost): Observable<Response<EmptyResponse>>

    /**
     * customerId fills the path, and the body is serialized to JSON by the Gson converter that
     * Provider installs.
     */
    @POST("api/v1/user/{customerId}/payment/bazaar/create")
    fun createBazaarPayment(@Path("customerId") customerId: Int,
                            @Body body: CreateBazaarPaymentPost): Observable<Response<PaymentResponse>>

    @POST("api/v1/logs/create")
    fun createLog(
            @Body body: LogPost): Observable<Response<LogResponse>>

    @POST("api/v1/payment/create")
    fun createPayment(@Body body: CreatePaymentPost): Observable<Response<PaymentResponse>>

    @GET("/api/v1/customer/{customerId}/credit")
    fun credit(
            @Path("customerId") customerId: Int): Observable<Response<UserResponse>>

    @POST("api/v1/customer/edit")
    fun edit(
            @Body body: SignupPost): Observable<Response<UserResponse>>

    /**
     * The settings endpoints take no arguments, and each one maps its reply to its own response
     * type.
     */
    @GET("api/v1/settings/home_page")
    fun getConfig(): Observable<Response<ConfigSettingsResponse>>


    @GET("/api/v1/admin/user/{username}")
    fun getAdminUser(
            @Path("username") username: String): Observable<Response<UserResponse>>

    @GET("api/v1/settings/card_to_card")
    fun getCardToCard(): Observable<Response<CardSettingsResponse>>

    @POST("/api/v1/instagram/profile")
    fun getInstaProfile(
            @Body body: InstaPost): Observable<Response<InstaProfileResponse>>

    @GET("api/v1/settings/out_payment_types")
    fun getOutPaymentTypes(): Observable<Response<SimpleTextSettingsResponse>>

    @GET("api/v1/settings/rules")
    fun getRules(): Observable<Response<StringSettingsResponse>>
    @GET("api/v1/settings/update_app")
    fun getUpdate(): Observable<Response<UpdateSettingsResponse>>

    @POST("/api/v1/orderbot/{serverId}/products")
    fun getVipServerProducts(@Path("serverId") serverId: Int): Observable<Response<ServerProductsResponse>>

    @POST("/api/v1/orderbot/panels")
    fun getVipServer(): Observable<Response<ServersResponse>>

    /**
     * Also a POST with no body; the reply is read as ValidateResponse, the same type that validate
     * returns.
     */
    @POST("api/v1/customer/login/guest")
    fun loginGuest(): Observable<Response<ValidateResponse>>

    /**
     * login and resend both send a LoginPost body but read different reply types.
     */
    @POST("api/v1/customer/login")
    fun login(
            @Body body: LoginPost): Observable<Response<LoginResponse>>

    @POST("api/v1/customer/resend")
    fun resend(
            @Body body: LoginPost): Observable<Response<EmptyResponse>>

    @POST("/api/v1/admin/credit/add")
    fun addCredit(
            @Body body: AddCreditPost): Observable<Response<UserResponse>>


    @GET("/api/v1/customer/{customerId}/orders")
    fun orders(
            @Path("customerId") customerId: Int): Observable<Response<OrderListResponse>>

    /**
     * customerId fills the path and status is added as a query value, e.g. 7 and "done" give
     * /api/v1/customer/7/orders/info?status=done.
     */
    @GET("/api/v1/customer/{customerId}/orders/info")
    fun ordersInfo(
            @Path("customerId") customerId: Int,
            @Query("status") status: String): Observable<Response<OrderInfoListResponse>>

    @GET("api/v1/products/{productId}")
    fun product(
            @Path("productId") productId: Int): Observable<Response<ProductResponse>>

    /**
     * categoryId is converted with toString, e.g. 5 gives api/v1/products?category=5.
     */
    @GET("api/v1/products")
    fun products(
            @Query("category") categoryId: Int): Observable<Response<ProductListResponse>>

    /**
     * The workerId argument fills the {userId} placeholder, because Retrofit binds each value by
     * the annotation's name, not by the parameter name.
     */
    @POST("api/v1/user/{userId}/fcm/token")
    fun sendFcmToken(
            @Path("userId") workerId: Int,
            @Body body: SendFcmPost): Observable<Response<UserResponse>>

    /**
     * type is nullable; when it is null Retrofit leaves the type parameter out of the URL
     * entirely.
     */
    @GET("api/v1/slides")
    fun slides(
            @Query("type") type: String?): Observable<Response<SlideResponse>>

    @POST("api/v1/customer/validate")
    fun validate(
            @Body body: ValidatePost): Observable<Response<ValidateResponse>>

    @POST("api/v1/order/submit/")
    fun submitOrder(
            @Body body: SubmitPost): Observable<Response<OrderResponse>>

    /**
     * A POST that combines a customerId path segment with a SummaryPost JSON body.
     */
    @POST("/api/v1/customer/{customerId}/summary/info")
    fun summary(
            @Path("customerId") customerId: Int,
            @Body body: SummaryPost): Observable<Response<SummaryResponse>>

    @GET("/api/v1/user/{customerId}/transactions")
    fun transactions(
            @Path("customerId") customerId: Int): Observable<Response<TransactionsResponse>>

    @GET("api/v1/categories")
    fun categories(): Observable<Response<CategoryResponse>>

    /**
     * The reply is read as EmptyResponse, as with changeOrderStatus and resend.
     */
    @POST("/api/v1/admin/payment/out")
    fun addOutPayment(
            @Body body: OutPaymentPost): Observable<Response<EmptyResponse>>

}
