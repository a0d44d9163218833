/*
 * Holds a user's account summary: admin and payment-method flags, creation and last-order times,
 * summary cards and two counters. Gson parses it and components pass it as a Parcelable. The
 * parcel layout is positional and shared by writeToParcel and createFromParcel, so fields must be
 * written and read in the same order. Nullable Booleans and Ints use a presence int before the
 * value, strings are written directly, and the card list is written as a flag, a count, then each
 * card inline.
 */
package com.misano.arzongram.model.rest.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.UserModel

class SummaryModel(
        @SerializedName("is_admin")
        val isAdmin: Boolean? = false,
        @SerializedName("is_card_payment_active")
        val isCardPaymentActive: Boolean? = false,
        @SerializedName("is_online_payment_active")
        val isOnlinePaymentActive: Boolean? = false,
        @SerializedName("is_bazzar_payment_active")
        val isBazzarPaymentActive: Boolean? = false,
        @SerializedName("create_time")
        val createTime: String? = "",
        @SerializedName("last_order")
        val lastOrder: String? = "",
        @SerializedName("summary")
        val summary: List<SummaryCardModel>?,
        @SerializedName("order_count")
        val order_count: Int? = null,
        @SerializedName("signup_days")
        val signup_days: Int? = null
) : UserModel(), Parcelable {

    // Each nullable value is preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // A Boolean becomes two ints, flag 1 then 1 or 0 for true or false, while null writes a
        // single 0. This keeps false and null distinct.
        if (isAdmin != null) {
            writeInt(1)
            writeInt(if (isAdmin) 1 else 0)
        } else
            writeInt(0)

        if (isCardPaymentActive != null) {
            writeInt(1)
            writeInt(if (isCardPaymentActive) 1 else 0)
        } else
            writeInt(0)

        if (isOnlinePaymentActive != null) {
            writeInt(1)
            writeInt(if (isOnlinePaymentActive) 1 else 0)
        } else
            writeInt(0)

        if (isBazzarPaymentActive != null) {
            writeInt(1)
            writeInt(if (isBazzarPaymentActive) 1 else 0)
        } else
            writeInt(0)

        writeString(createTime)
        writeString(lastOrder)
        // Each card calls its own writeToParcel instead of writeParcelable, so no class name goes
        // into the parcel and the reader must call SummaryCardModel.CREATOR directly. Example: two
        // cards write 1, then 2, then twelve strings.
        if (summary != null) {
            writeInt(1)
            writeInt(summary.size)
            summary.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else
            writeInt(0)

        if (order_count != null) {
            writeInt(1)
            writeInt(order_count)
        } else
            writeInt(0)
        if (signup_days != null) {
            writeInt(1)
            writeInt(signup_days)
        } else
            writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SummaryModel> {
        override fun createFromParcel(parcel: Parcel): SummaryModel {
            // The flag is read first, and only when it is nonzero is the next int read and turned
            // into a Boolean, matching the two-int layout written above.
            val isAdmin = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val isCardPaymentActive = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val isOnlinePaymentActive = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val isBazzarPaymentActive = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val createTime = parcel.readString()
            val lastOrder = parcel.readString()
            val summary = if (parcel.readInt() != 0) {
                // Example: a count of 3 makes the loop create three cards while n drops to 0. A
                // count of 0 gives an empty list, not null.
                var n = parcel.readInt()
                val arrayList = ArrayList<SummaryCardModel>(n)
                while (n != 0) {
                    arrayList.add(SummaryCardModel.CREATOR.createFromParcel(parcel))
                    n--
                }
                arrayList
            } else
                null
            val orderCount = if (parcel.readInt() != 0) parcel.readInt() else null
            val signupDays = if (parcel.readInt() != 0) parcel.readInt() else null
            return SummaryModel(isAdmin, isCardPaymentActive, isOnlinePaymentActive, isBazzarPaymentActive,
                    createTime, lastOrder, summary, orderCount, signupDays)
        }

        override fun newArray(size: Int): Array<SummaryModel?> {
            return arrayOfNulls(size)
        }
    }
}
