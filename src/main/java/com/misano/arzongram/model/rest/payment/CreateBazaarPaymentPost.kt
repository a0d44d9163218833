/*
 * Builds the JSON body that forwards a Poolakey PurchaseInfo to the server. Each field is copied
 * from the purchase in init under the key names given by SerializedName.
 */
package com.misano.arzongram.model.rest.payment

import com.google.gson.annotations.SerializedName
import ir.cafebazaar.poolakey.entity.PurchaseInfo

class CreateBazaarPaymentPost(purchaseEntity: PurchaseInfo) {
    @SerializedName("purchaseState")
    private var purchaseState = 0
    @SerializedName("orderId")
    private var orderId = ""
    @SerializedName("packageName")
    private var packageName = ""
    @SerializedName("productId")
    private var productId = ""
    @SerializedName("payload")
    private var payload = ""
    @SerializedName("purchaseToken")
    private var purchaseToken = ""
    @SerializedName("purchaseTime")
    private var purchaseTime = 0L

    /**
     * purchaseState is not assigned here, so it is always serialized with its initial value of 0.
     */
    init {
        orderId = purchaseEntity.orderId
        packageName = purchaseEntity.packageName
        productId = purchaseEntity.productId
        purchaseTime = purchaseEntity.purchaseTime
        payload = purchaseEntity.payload
        purchaseToken = purchaseEntity.purchaseToken
    }
}
