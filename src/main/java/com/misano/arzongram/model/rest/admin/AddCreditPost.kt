/*
 * Request body that serializes username, price and is_gift into JSON via Gson.
 */
package com.misano.arzongram.model.rest.admin

import com.google.gson.annotations.SerializedName

class AddCreditPost(
    @SerializedName("username") var username: String,
    @SerializedName("price") var price: Int,
    @SerializedName("is_gift") var isGift: Boolean
) {
}
