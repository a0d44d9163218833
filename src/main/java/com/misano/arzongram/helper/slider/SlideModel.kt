/*
 * Holds one slide's JSON fields and turns its scale_type text into an ImageView.ScaleType for
 * display.
 */
package com.misano.arzongram.helper.slider

import android.widget.ImageView
import com.google.gson.annotations.SerializedName

class SlideModel(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("title")
        val title: String? = "",
        @SerializedName("descriptions")
        val descriptions: String? = "",
        @SerializedName("url")
        val url: String? = "",
        @SerializedName("scale_type")
        val scaleType: String? = "",
        @SerializedName("image")
        val image: String = "") {

    /**
     * Matching is exact and case-sensitive, so null, empty or unknown values such as "FIT_XY" fall
     * back to CENTER_INSIDE, the same result "center_inside" gives.
     */
    fun getImageScaleType(): ImageView.ScaleType {
        return when(scaleType) {
            "fit_center" ->  ImageView.ScaleType.FIT_CENTER
            "center" ->  ImageView.ScaleType.CENTER
            "fit_xy" ->  ImageView.ScaleType.FIT_XY
            "matrix" ->  ImageView.ScaleType.MATRIX
            "fit_end" ->  ImageView.ScaleType.FIT_END
            "center_inside" ->  ImageView.ScaleType.CENTER_INSIDE
            "fit_start" ->  ImageView.ScaleType.FIT_START
            "center_crop" ->  ImageView.ScaleType.CENTER_CROP
            else ->  ImageView.ScaleType.CENTER_INSIDE
        }
    }
}
