/*
 * Extends the base response with a nullable profile read from the data key.
 */
package com.misano.arzongram.model.rest.instagram

import com.google.gson.annotations.SerializedName
import ir.misano.basemodule.helper.MisanoBaseResponse

class InstaProfileResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: InstaProfile? = null
}
