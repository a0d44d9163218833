/*
 * One credit or debit entry read from JSON, with a date view cut from its creation timestamp.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class Transaction(
    @field:SerializedName("id") val id: Int = 0,
    @field:SerializedName("price") val price: Int = 0,
    @field:SerializedName("is_income") val isIncome: Boolean,
    @field:SerializedName("description") val description: String? = "",
    @field:SerializedName("type") val type: String? = "",
    @field:SerializedName("created_at") val created_at: String = "",
    @field:SerializedName("updated_at") val updated_at: String = ""
) {

    /**
     * Keeps the text before the first space, so "abc def" gives "abc". With no space, or an empty
     * string, the whole string is returned.
     */
    val date: String
        get() = created_at.split(" ")[0]
}
