/*
 * Profile fields read from JSON by Gson; every field is nullable and stays null when its key is
 * absent.
 */
package com.misano.arzongram.model.rest.instagram

import com.google.gson.annotations.SerializedName

class InstaProfile {
    @SerializedName("bio")
    val bio: String? = null

    @SerializedName("name")
    val name: String? = null

    @SerializedName("username")
    val username: String? = null

    @SerializedName("followers")
    val followers: Int? = null

    @SerializedName("image")
    val image: String? = null

    @SerializedName("followings")
    val followings: Int? = null

    @SerializedName("external_url")
    val externalUrl: String? = null

    /**
     * postsCount and igTvCount use camelCase keys, unlike the snake_case external_url.
     */
    @SerializedName("postsCount")
    val postsCount: Int? = null

    @SerializedName("igTvCount")
    val igTvCount: Int? = null
}
