/*
 * Request body that Gson writes as a single "status" field holding the given string.
 */
package com.misano.arzongram.model.rest.order

import com.google.gson.annotations.SerializedName

class ChangeStatusPost(@SerializedName("status") private val status: String)
