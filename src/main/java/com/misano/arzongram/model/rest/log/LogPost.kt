/*
 * Request body of four strings, serialized by Gson under title, value, data and type.
 */
package com.misano.arzongram.model.rest.log

import com.google.gson.annotations.SerializedName

class LogPost(
    @SerializedName("title") var title: String,
    @SerializedName("value") var value: String,
    @SerializedName("data") var data: String,
    @SerializedName("type") var type: String
) {
}
