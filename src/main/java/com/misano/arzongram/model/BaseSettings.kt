/*
 * Base for Gson settings models, holding the key that every setting carries.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

/**
 * What every stored setting has; each settings response adds its own value.
 */
open class BaseSettings {
    /**
     * Null when the JSON has no "key".
     */
    @SerializedName("key")
    val key: String? = null
}
