/*
 * Describes an app release read from JSON: its version, change notes, whether it is mandatory, and
 * a download message and link. Every field is nullable and stays null when its key is missing.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class Update {

    @SerializedName("version_name")
    val versionName: String? = null

    @SerializedName("version_code")
    val versionCode: Int? = null

    @SerializedName("changes")
    val changes: String? = null

    @SerializedName("mandatory")
    val mandatory: Boolean? = null

    @SerializedName("download_message")
    val downloadMessage: String? = null

    @SerializedName("download_link")
    val downloadLink: String? = null

}
