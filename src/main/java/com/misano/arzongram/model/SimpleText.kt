/*
 * Title and subtitle pair read from JSON; either one stays null when its key is absent.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class SimpleText {
    @SerializedName("subtitle")
    val subtitle: String? = null

    @SerializedName("title")
    val title: String? = null

}
