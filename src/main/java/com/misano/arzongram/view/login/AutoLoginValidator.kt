/*
 * When run, this action hands control to the fragment's validate().
 */
package com.misano.arzongram.view.login

import io.reactivex.functions.Action

class AutoLoginValidator(private val fragment: SendReqFragment) : Action {
    override fun run() {
        // Submits whatever code the field holds at this moment.
        fragment.validate()
    }
}
