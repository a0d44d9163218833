/*
 * Site-wide settings from the config settings response: branding, contact channels and the app
 * download link. Every field is nullable, so callers must handle any key the server leaves out.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class Config {
    @SerializedName("slogan")
    val slogan: String? = null

    @SerializedName("support")
    val support: String? = null

    /**
     * SerializedName ties this to header_title, so renaming the property does not change parsing.
     */
    @SerializedName("header_title")
    val headeTitle: String? = null

    @SerializedName("address")
    val address: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("number")
    val number: String? = null

    @SerializedName("email")
    val email: String? = null

    @SerializedName("whatsapp")
    val whatsapp: String? = null

    @SerializedName("telegram")
    val telegram: String? = null

    @SerializedName("instagram")
    val instagram: String? = null

    @SerializedName("logo")
    val logo: String? = null

    @SerializedName("apk_link")
    val apkLink: String? = null
}
