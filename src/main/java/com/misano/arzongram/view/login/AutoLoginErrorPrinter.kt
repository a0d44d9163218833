/*
 * A shared singleton error consumer that prints the stack trace of any failure it receives.
 */
package com.misano.arzongram.view.login

import io.reactivex.functions.Consumer

object AutoLoginErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Stream errors are only printed and never shown to the user.
        t.printStackTrace()
    }
}
