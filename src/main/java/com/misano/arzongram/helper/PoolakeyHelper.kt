/*
 * Runs single-product purchases through Poolakey, with this one object serving as the library's
 * connection, purchase and consume callback and relaying each callback to the listener. Calls must
 * go execute(), connect(), then payment(); before execute() the payment is null, so connect() and
 * payment() quietly do nothing. A successful purchase at once starts its consumption, so
 * onPurchaseSucceed is later followed by onConsumeSucceed or onConsumeFailed.
 */
package com.misano.arzongram.helper

import android.app.Activity
import ir.cafebazaar.poolakey.Connection
import ir.cafebazaar.poolakey.ConnectionCallback
import ir.cafebazaar.poolakey.ConsumeCallback
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.PurchaseCallback
import ir.cafebazaar.poolakey.entity.PurchaseInfo

/**
 * In-app billing through Poolakey: execute() builds the client, connect() connects, payment() buys,
 * and each paid purchase is consumed so it can be bought again. Every answer goes to the listener.
 */
class PoolakeyHelper(private val activity: Activity, private val listener: PoolakeyListener) :
    ConnectionCallback, PurchaseCallback, ConsumeCallback {

    /**
     * Every other member reaches the library through this with ?., so each call is skipped while
     * it is null.
     */
    private var payment: Payment? = null
    private var connection: Connection? = null

    fun execute(): PoolakeyHelper {
        payment = Payment(activity)
        return this
    }

    fun connect(): PoolakeyHelper {
        connection = payment?.connect(this)
        return this
    }

    fun payment(productId: String, payload: String) {
        payment?.purchaseProduct(productId, payload, this)
    }

    fun destroy() {
        connection?.disconnect()
        // Cleared so a second destroy() does nothing; payment stays, so connect() can run again.
        connection = null
    }

    override fun connectionSucceed() = listener.onConnectionSucceed()

    /**
     * A throwable with no message reaches the listener as the text "null", since toString() on a
     * null String? gives that.
     */
    override fun connectionFailed(throwable: Throwable) = listener.onConnectionFailed(throwable.message.toString())

    override fun disconnected() = listener.onDisconnected()

    override fun purchaseFlowBegan() = listener.onPurchaseStart()

    override fun failedToBeginFlow(throwable: Throwable) = listener.onPurchaseFailToStart(throwable.message.toString())

    override fun purchaseSucceed(purchaseEntity: PurchaseInfo) {
        listener.onPurchaseSucceed(purchaseEntity)
        // The purchase is consumed with its token right after the listener hears of it, and the
        // result returns through consumeSucceed or consumeFailed.
        payment?.consumeProduct(purchaseEntity.purchaseToken, this)
    }

    override fun purchaseCanceled() = listener.onPurchaseCanceled()

    override fun purchaseFailed(throwable: Throwable) = listener.onPurchaseFailed(throwable.message.toString())

    override fun consumeSucceed() = listener.onConsumeSucceed()

    override fun consumeFailed(throwable: Throwable) = listener.onConsumeFailed(throwable.message.toString())

    interface PoolakeyListener {
        fun onConnectionSucceed()
        fun onConnectionFailed(msg: String)
        fun onPurchaseStart()
        fun onPurchaseSucceed(purchaseEntity: PurchaseInfo)
        fun onPurchaseCanceled()
        fun onPurchaseFailed(msg: String)
        fun onConsumeSucceed()
        fun onConsumeFailed(msg: String)
        fun onPurchaseFailToStart(msg: String)
        fun onDisconnected()
    }
}
