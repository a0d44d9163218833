/*
 * Gson-serialized body with the app's version code and name, device and Android descriptions, and
 * a flag for the Bazzar build, each under its snake_case key.
 */
package com.misano.arzongram.model.rest.user

import com.google.gson.annotations.SerializedName

class SummaryPost(
          @SerializedName("version_code")
          var versionCode: Int
        , @SerializedName("version_name")
          var versionName: String
        , @SerializedName("device")
          var device: String
        , @SerializedName("android")
          var android: String
        , @SerializedName("is_for_bazzar")
          var isForBazzar: Boolean)
