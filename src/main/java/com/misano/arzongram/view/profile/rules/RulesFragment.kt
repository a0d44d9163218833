/*
 * Shows the rules screen. It inflates the layout, sets the toolbar title and back action, then
 * asks the API helper for the rules and shows the returned value in a text view with an animation.
 */
package com.misano.arzongram.view.profile.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.misano.arzongram.R
import com.misano.arzongram.repository.Provider
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.setTextWithAnimation

class RulesFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rules_fragment, container, false)
    }


    /**
     * The view must exist first, because every step below and the callback in getData look up
     * widgets through requireView().
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //set toolbar title
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text = getString(R.string.rules)
        requireView().findViewById<ConstraintLayout>(R.id.lnrBack).back()
        getData()
    }

    private fun getData() {
        Provider.provideApiHelper(this).getRules {
            // If data or value is null, Kotlin's toString on null makes the shown text the literal
            // string "null".
            requireView().findViewById<TextView>(R.id.tvRules).setTextWithAnimation(it.data?.value.toString())
        }
    }
}
