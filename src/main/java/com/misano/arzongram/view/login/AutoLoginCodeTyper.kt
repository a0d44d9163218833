/*
 * For each index it receives, this consumer appends the matching character of chars to the
 * fragment's code field, so the code is typed one character per emission.
 */
package com.misano.arzongram.view.login

import com.google.android.material.textfield.TextInputEditText
import com.misano.arzongram.R
import io.reactivex.functions.Consumer

class AutoLoginCodeTyper(
    private val fragment: SendReqFragment,
    private val chars: CharArray
) : Consumer<Int?> {

    override fun accept(t: Int?) {
        // The field is looked up on every call, so the fragment must still have a view;
        // requireView() throws otherwise.
        val etCode = fragment.requireView().findViewById<TextInputEditText>(R.id.etRegCode)
        // Appends chars[t] to the code field. t must be non-null and a valid index into chars.
        etCode.setText(etCode.text.toString() + chars[t!!])
    }
}
