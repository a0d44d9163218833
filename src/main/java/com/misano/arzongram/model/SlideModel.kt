/*
 * Slide read from JSON whose scale_type string is turned into an ImageView scale type when the
 * slide is shown.
 */
package com.misano.arzongram.model

import android.widget.ImageView

import com.google.gson.annotations.SerializedName

class SlideModel(
    @field:SerializedName("id") val id: Int = 0,
    @field:SerializedName("title") val title: String? = "",
    @field:SerializedName("descriptions") val descriptions: String? = "",
    @field:SerializedName("url") val url: String? = "",
    @field:SerializedName("scale_type") val scaleType: String? = "",
    @field:SerializedName("image") val image: String = ""
) {

    /**
     * Recomputed on each read by an exact, case-sensitive match on scaleType. Null, empty or any
     * unknown value such as "Center" falls back to CENTER_INSIDE, the same result as
     * "center_inside".
     */
    val imageScaleType: ImageView.ScaleType
        get() = when (scaleType) {
            "center" -> ImageView.ScaleType.CENTER

            "center_crop" -> ImageView.ScaleType.CENTER_CROP

            "center_inside" -> ImageView.ScaleType.CENTER_INSIDE

            "fit_center" -> ImageView.ScaleType.FIT_CENTER

            "fit_end" -> ImageView.ScaleType.FIT_END

            "fit_start" -> ImageView.ScaleType.FIT_START

            "fit_xy" -> ImageView.ScaleType.FIT_XY

            "matrix" -> ImageView.ScaleType.MATRIX
            else -> ImageView.ScaleType.CENTER_INSIDE
        }

}
