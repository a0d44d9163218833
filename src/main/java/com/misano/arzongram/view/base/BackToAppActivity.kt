/*
 * Landing screen reached through a link after a payment. It shows whether the payment failed or
 * succeeded, and the confirm button sends the user to the main screen. onCreate sets the layout
 * before calling handleOpenByLink so that its view lookups find the message and icon views.
 */
package com.misano.arzongram.view.base

import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.credit.OnCreditChangedEvent

import ir.misano.basemodule.baseViews.BaseActivity
import ir.misano.basemodule.commons.goTo

import org.greenrobot.eventbus.EventBus

class BackToAppActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.back_to_app_activity)
        handleOpenByLink()
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            goTo(MainActivity::class.java)
        }

    }

    private fun handleOpenByLink() {
        // Posted on every open, whatever the link says, so subscribers to credit changes can
        // reload the balance.
        EventBus.getDefault().post(OnCreditChangedEvent())
        val data: Uri? = intent.data

        // The scheme-specific part is checked for the substring payment-fail first, then for
        // payment_ok. With no data or no match, the layout's default message and icon stay.
        data?.schemeSpecificPart?.let {
            if (it.contains("payment-fail")) {
                findViewById<TextView>(R.id.tvMessage).text = getString(R.string.payment_fail)
                findViewById<ImageView>(R.id.ivPayment).setImageResource(R.drawable.ic_error_payment)


            } else if (it.contains("payment_ok")) {
                findViewById<TextView>(R.id.tvMessage).text = getString(R.string.payment_done)
                findViewById<ImageView>(R.id.ivPayment).setImageResource(R.drawable.ic_done_payment)
            }
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()

    }


}
