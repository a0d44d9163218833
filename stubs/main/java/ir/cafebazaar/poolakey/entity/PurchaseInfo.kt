// Stand-in for Cafe Bazaar's Poolakey purchase entity, because Poolakey is not served here.
package ir.cafebazaar.poolakey.entity

/**
 * Poolakey's entity also carries purchase state, signature and original JSON.
 */
class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseTime: Long,
    val productId: String
)
