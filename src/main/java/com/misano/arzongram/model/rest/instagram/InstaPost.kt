/*
 * Request body that Gson writes as a single "link" field holding the given string.
 */
package com.misano.arzongram.model.rest.instagram

import com.google.gson.annotations.SerializedName

class InstaPost(@SerializedName("link") private val link: String)
