/*
 * Same screen as the admin support fragment, with the same layout and setup steps, but it loads a
 * single customer chat page instead of the admin chat list. onActivityCreated runs after
 * onCreateView, so requireView() finds the inflated toolbar, back control and web view.
 */
package com.misano.arzongram.view.admin.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.misano.arzongram.R

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.helper.LollipopFixedWebView
import ir.misano.basemodule.helper.WebViewHelper

class SupportFragment : BaseFragment(), WebViewHelper.Listener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.support_layout, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text = getString(R.string.support)


        back(requireView().findViewById<ConstraintLayout>(R.id.lnrBack))


        // WebViewHelper gets the web view and this fragment as its listener. The listener's start
        // and finish callbacks do nothing, so the page loads with no progress feedback.
        WebViewHelper(
                requireView().findViewById<LollipopFixedWebView>(R.id.webView),
                this
        ).execute("https://www.goftino.com/c/GOFTINO_CHAT_ID")

    }

    override fun onPageLoadStarted() {

    }

    override fun onPageLoadFinished() {
    }
}
