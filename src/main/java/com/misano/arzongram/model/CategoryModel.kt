/*
 * Category record; every parameter has a default, so keys absent from the JSON keep those
 * defaults.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class CategoryModel(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("descriptions")
        val descriptions: String = "",
        @SerializedName("image")
        val image: String = "")
