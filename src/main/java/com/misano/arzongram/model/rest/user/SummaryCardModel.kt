/*
 * Models one summary card: a title, a main value and an optional sub-value, each value with its
 * own caption, parsed by Gson and passed as a Parcelable. When a caption contains the currency
 * word, the matching value is treated as a price and formatted with toMoneyString; otherwise its
 * raw text is shown.
 */
package com.misano.arzongram.model.rest.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ir.misano.basemodule.commons.toMoneyString

class SummaryCardModel(
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("subtitle")
        val subtitle: String? = null,
        @SerializedName("subvalue")
        val subValue: String? = null,
        @SerializedName("value_title")
        val valueTitle: String? = null,
        @SerializedName("subvalue_title")
        val subValueTitle: String? = null
) : Parcelable {

    /**
     * The value is parsed as an Int only when its caption marks a price, so a null or non-numeric
     * value in that case throws NumberFormatException. Otherwise a null value gives the text
     * "null".
     */
    val stringValue
        get() = if (isValuePrice()) value.toString().toInt().toMoneyString() else value.toString()

    val stringSubValue
        get() = if (isSubValuePrice()) subValue.toString().toInt().toMoneyString() else subValue.toString()

    /**
     * An empty string or "0" counts as absent, so a sub-value of "0" is not shown as present.
     */
    fun haveSubValue(): Boolean {
        return subValue != null && subValue != "" && subValue != "0"
    }

    fun isValuePrice(): Boolean {
        return valueTitle?.contains("تومان") == true
    }

    fun isSubValuePrice(): Boolean {
        return subValueTitle?.contains("تومان") == true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Six strings are written in constructor order, and createFromParcel reads them back by
     * position, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(title)
        writeString(value)
        writeString(subtitle)
        writeString(subValue)
        writeString(valueTitle)
        writeString(subValueTitle)
    }

    companion object CREATOR : Parcelable.Creator<SummaryCardModel> {
        override fun createFromParcel(parcel: Parcel): SummaryCardModel {
            return SummaryCardModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SummaryCardModel?> {
            return arrayOfNulls(size)
        }
    }
}
