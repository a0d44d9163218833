// Stand-in for Cafe Bazaar's Poolakey billing client, because Poolakey and the Bazaar app are not
// here: it connects at once and answers every purchase as not paid unless a test set nextPurchase.
package ir.cafebazaar.poolakey

import android.content.Context
import ir.cafebazaar.poolakey.entity.PurchaseInfo

/**
 * context is unused; Poolakey binds to the Bazaar app with it.
 */
class Payment(context: Context) {

    fun connect(callback: ConnectionCallback): Connection {
        callback.connectionSucceed()
        return Connection(callback)
    }

    fun purchaseProduct(productId: String, payload: String, callback: PurchaseCallback) {
        callback.purchaseFlowBegan()
        val purchase = nextPurchase
        nextPurchase = null
        if (purchase == null) callback.purchaseCanceled() else callback.purchaseSucceed(purchase)
    }

    /**
     * Always succeeds without asking Bazaar, whatever the token.
     */
    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback) {
        callback.consumeSucceed()
    }

    companion object {
        /**
         * Only tests set this: the next purchase is answered as paid with it, once.
         */
        @JvmStatic
        var nextPurchase: PurchaseInfo? = null
    }
}

class Connection(private val callback: ConnectionCallback) {
    fun disconnect() = callback.disconnected()
}

interface ConnectionCallback {
    fun connectionSucceed()
    fun connectionFailed(throwable: Throwable)
    fun disconnected()
}

interface PurchaseCallback {
    fun purchaseFlowBegan()
    fun failedToBeginFlow(throwable: Throwable)
    fun purchaseSucceed(purchaseEntity: PurchaseInfo)
    fun purchaseCanceled()
    fun purchaseFailed(throwable: Throwable)
}

interface ConsumeCallback {
    fun consumeSucceed()
    fun consumeFailed(throwable: Throwable)
}
