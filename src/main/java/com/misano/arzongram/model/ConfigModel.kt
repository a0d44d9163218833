/*
 * Startup config with update info for the customer app and the selectable order times; both may be
 * null.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class ConfigModel(@SerializedName("customer_update")
                  val customerUpdate: UpdateModel?,

                  @SerializedName("select_order_times")
                  val orderTimes: MutableList<String>?) {


    /**
     * This class has no no-arg constructor, so Gson builds it without running one, and a missing
     * mandatory key reads as false.
     */
    class UpdateModel(@SerializedName("version_name")
                      val versionName: String?,

                      @SerializedName("version_code")
                      val versionCode: Int?,

                      @SerializedName("mandatory")
                      val mandatory: Boolean,

                      @SerializedName("download_link")
                      val downloadLink: String?,

                      @SerializedName("changes")
                      val changes: String?,

                      @SerializedName("download_message")
                      val downloadMessage: String?)
}
