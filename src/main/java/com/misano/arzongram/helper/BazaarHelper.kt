/*
 * Keeps a context, an optional BazaarListener and a string key as private state.
 */
package com.misano.arzongram.helper

import android.content.Context

@Suppress("unused")
class BazaarHelper(
    private val context: Context,
    private val listener: BazaarListener? = null
) {
    private var key = ""

    fun destroy() {
    }

    interface BazaarListener
}
