/*
 * Carries two optional admin figures, an order count and today's income, which Gson parses and
 * Android components pass around as a Parcelable. writeToParcel and createFromParcel must stay in
 * lockstep: each value is written as a presence int, followed by the int itself only when present.
 */
package com.misano.arzongram.model.rest.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.UserModel

class AdminSummaryModel(
        @SerializedName("order_count")
        val order_count: Int? = null,
        @SerializedName("today_income")
        val today_income: Int? = null
) : UserModel(), Parcelable {

    // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        if (order_count != null) {
            writeInt(1)
            writeInt(order_count)
        } else
            writeInt(0)
        if (today_income != null) {
            writeInt(1)
            writeInt(today_income)
        } else
            writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AdminSummaryModel> {
        override fun createFromParcel(parcel: Parcel): AdminSummaryModel {
            // Arguments are read in the order written: flag then value for order_count, then the
            // same for today_income. A flag of 0 skips the value read and yields null.
            return AdminSummaryModel(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<AdminSummaryModel?> {
            return arrayOfNulls(size)
        }
    }
}
