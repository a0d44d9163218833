/*
 * User account read from JSON with Gson that can also travel between Android components as a
 * Parcelable. writeToParcel and createFromParcel move the ten constructor properties in the same
 * order, two ints and then eight strings, so each read picks up the value written at its position.
 */
package com.misano.arzongram.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class UserModel(
    @field:SerializedName("id") val id: Int = 0,
    @field:SerializedName("credit") val credit: Int = 0,
    @field:SerializedName("username") val username: String = "",
    @field:SerializedName("mobile") val mobile: String = "",
    @field:SerializedName("type") val type: String = "",
    @field:SerializedName("nation_code") val nationCode: String = "",
    @field:SerializedName("first_name") var firstName: String = "",
    @field:SerializedName("last_name") var lastName: String = "",
    @field:SerializedName("validate_code") var validateCode: String = "",
    @field:SerializedName("name") val name: String = ""
) : Parcelable {
    /**
     * Exact, case-sensitive compare, so only a type of "vip" counts.
     */
    val isVip: Boolean
        get() = type == "vip"

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(credit)
        parcel.writeString(username)
        parcel.writeString(mobile)
        parcel.writeString(type)
        parcel.writeString(nationCode)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(validateCode)
        parcel.writeString(name)
    }

    /**
     * Named CREATOR so the companion compiles to the static CREATOR field that Android looks up
     * when rebuilding a UserModel from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserModel> {
        override fun newArray(size: Int): Array<UserModel?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads must mirror the write order exactly. Adding, removing or reordering a property in
         * one method without the other shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel): UserModel {
            return UserModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }
    }

}
