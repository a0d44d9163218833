/*
 * Keeps the settings list from data and offers one lookup per setting kind; each lookup scans the
 * list in order and returns the first flagged entry's value as text.
 */
package com.misano.arzongram.model.rest.config

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.SettingsModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class SettingsResponse : MisanoBaseResponse() {

    @SerializedName("data")
    val data: List<SettingsModel>? = null

    /**
     * Returns null when data is null or no entry is flagged; with two support-number entries, the
     * first one wins.
     */
    fun getSupportNumber(): String? {
        if (data != null) {
            for (model in data) {
                if (model.isSupportNumber) {
                    // The string template turns the value, whatever its type, into a String.
                    return "${model.value}"
                }
            }

        }
        return null
    }

    fun getSupportAddress(): String? {
        if (data != null) {
            for (model in data) {
                if (model.isSupportAddress) {
                    return "${model.value}"
                }
            }

        }
        return null
    }

    fun getShareUrl(): String? {
        if (data != null) {
            for (model in data) {
                if (model.isShareUrl) {
                    return "${model.value}"
                }
            }

        }
        return null
    }
    fun getTelegramUrl(): String? {
        if (data != null) {
            for (model in data) {
                if (model.isTelegramUrl) {
                    return "${model.value}"
                }
            }

        }
        return null
    }


    /**
     * Same scan as the other lookups, keyed on isRules.
     */
    fun getRules(): String? {
        if (data != null) {
            for (model in data) {
                if (model.isRules) {
                    return "${model.value}"
                }
            }

        }
        return null
    }
}
