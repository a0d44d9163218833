/*
 * Gson model of one key/value setting, with flags that test the key against fixed names.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

/**
 * One setting of a list; its key tells which one it is.
 */
class SettingsModel : BaseSettings() {
    @SerializedName("value")
    val value: String? = null

    /**
     * Exact, case-sensitive match; a null key makes every flag false.
     */
    val isSupportNumber: Boolean
        get() = key == "support_number"

    val isSupportAddress: Boolean
        get() = key == "support_address"

    val isShareUrl: Boolean
        get() = key == "share_url"

    val isTelegramUrl: Boolean
        get() = key == "telegram_url"

    val isRules: Boolean
        get() = key == "rules"
}
