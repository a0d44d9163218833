/*
 * Order as returned by the server, parsed into fields and read through derived properties for
 * display. The status and payment_type strings are compared exactly against fixed values to give
 * boolean checks and a status colour. A price of 0 is treated as a deal and shown with a label
 * instead of an amount. The nullable customer, creator, order_id and products feed display names
 * with fallbacks.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.R
import ir.misano.basemodule.commons.toMoneyString

class OrderModel {
        @SerializedName("id")
        val id: String = ""
        @SerializedName("tracking_id")
        val trackingId: String = ""
        @SerializedName("created_at")
        val created_at: String = ""
        @SerializedName("status")
        var status: String = ""
        @SerializedName("status_title")
        var status_title: String = ""
        @SerializedName("msg")
        var msg: String = ""

        @SerializedName("payment_type")
        var paymentMethod: String = ""


    val date: String get() {
        return created_at;
    }

    fun isCreated(): Boolean {
        return status.equals("created")
    }

    fun isInProgress(): Boolean {
        return status.equals("in_progress")
    }

    fun isCancelled(): Boolean {
        return status.equals("canceled")
    }

    fun isCompleted(): Boolean {
        return status.equals("completed");
    }




    fun isCredit(): Boolean {
        return paymentMethod.equals("credit")
    }

    fun isCash(): Boolean {
        return paymentMethod.equals("cash")
    }

    fun getStatusString(): String {
        return status_title
    }

    /**
     * Example: price 0 gives the fixed label, and any other value, negatives included, is
     * formatted as money.
     */
    val priceText: String get() {
        return if (price != 0) price.toMoneyString() else "توافقی";
    }

    fun isDeal(): Boolean {
        return price == 0;
    }

    fun isNotDeal(): Boolean {
        return price != 0
    }


    /**
     * Unknown statuses, such as an empty one or "Completed" with a capital letter, get
     * textDisable.
     */
    val statusColor: Int get() {
        return if (isCreated())
            R.color.colorAccent2
        else if (isInProgress())
            R.color.colorPrimary
        else if (isCancelled())
            R.color.red
        else if (isCompleted())
            R.color.colorAccent
        else
            R.color.textDisable;
    }

    /**
     * With no products this gives a fixed placeholder; otherwise it gives only the first product's
     * name.
     */
    val productName: String get() {
        if (products.isNullOrEmpty())
            return "خالی"
        return products?.first()?.name.toString()
    }

    /**
     * With no customer this returns the text "null", because Kotlin's toString on a null receiver
     * gives that.
     */
    val customerUsername: String get() {
        return customer?.username.toString()
    }

    val createdByName: String get() {
        return createdBy?.name ?: ""
    }
    /**
     * order_id when the server sent it, otherwise id.
     */
    val fullOrderId: String get()
    {
        return orderId ?: id
    }


    /**
     * this order is for page
     */
    fun isForPage(): Boolean
    {
        // Any username beginning with "http" counts, so the second check adds no cases.
        return customerUsername.startsWith("http") || customerUsername.startsWith("https")
    }





    @SerializedName("customer")
    var customer : UserModel? = null

    @SerializedName("created_by")
    var createdBy : UserModel? = null

    @SerializedName("price")
    private var price : Int = 0

    fun getPrice(): Int {
        return price
    }

    /**
     * The private setter leaves this to be filled only by Gson's field reflection.
     */
    @SerializedName("order_id")
    var orderId : String? = null
        private set

    @SerializedName("products")
    var products : MutableList<OrderProductModel>? = null


}
