/*
 * Runs the launch screen: it starts the logo and slogan animations, requests remote config, and
 * 1100 ms later asks the server for the latest version. A newer version code opens a full-screen
 * update dialog. Otherwise, or after the user picks later, it routes to the main or login screen
 * from the stored session flags. A failed request swaps the progress bar for a retry text, and
 * tapping it repeats the version request.
 */
package com.misano.arzongram.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.misano.arzongram.BuildConfig
import com.misano.arzongram.R
import com.misano.arzongram.model.Update
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.main.MainActivity
import de.hdodenhof.circleimageview.CircleImageView
import ir.misano.basemodule.baseViews.BaseActivity
import ir.misano.basemodule.commons.delay
import ir.misano.basemodule.commons.basicConfig
import ir.misano.basemodule.commons.doOnTry
import ir.misano.basemodule.commons.goTo
import ir.misano.basemodule.commons.openInBrowser
import ir.misano.basemodule.commons.startLeftAnimation
import ir.misano.basemodule.commons.startMakeBiggerAnimation
import ir.misano.basemodule.commons.startRightAnimation
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.views.TextViewTypeWriter

class SplashActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        findViewById<TextView>(R.id.tvVersion).text = BuildConfig.VERSION_NAME

        // The retry shows progress and hides this text before requesting again, so another failure
        // can flip them back through getUpdate's error callback.
        findViewById<TextView>(R.id.tvNoInternet).setOnClickListener {
            findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNoInternet).visibility = View.GONE
            getUpdate()
        }

        animation()

        getConfig()

        // Navigation only starts from getUpdate's callbacks, so waiting 1100 ms lets the 1000 ms
        // scale animation in animation() begin first.
        delay(this, 1100) {
            getUpdate()
        }
    }

    private fun getUpdate() {
        // The first lambda gets the response and picks the update dialog or navigation. The second
        // runs on failure and leaves the user here with the retry text.
        Provider.provideApiHelper(this).getUpdate({
            val versionCode = it.data?.value?.versionCode ?: 0
            // Missing data or value gives 0, which skips the dialog. Only codes above this build's
            // own show it. Reaching the dialog means value is non-null, so the !! holds.
            if (versionCode > BuildConfig.VERSION_CODE) {
                updateDialog(it.data?.value!!)
            } else {
                goToNextActivity()
            }
        },
            {
                findViewById<ProgressBar>(R.id.progress).visibleByBoolean(false)
                findViewById<TextView>(R.id.tvNoInternet).visibleByBoolean(true)
            })
    }

    private fun getConfig() {
        // The empty callback drops the result, and nothing in this activity waits for or reads it.
        Provider.provideApiHelper(this).updateConfig {}
    }

    private fun goToNextActivity() {
        val pref = PrefHelper(this)
        // Only a stored login that is not a guest goes to MainActivity. A guest, or a fresh
        // install where isLoggedIn defaults to false, goes to BaseLoginActivity.
        if (pref.isLoggedIn && !pref.isGuest) {
            goToMain()
        } else {
            goToLogin()
        }
    }

    private fun animation() {
        findViewById<CircleImageView>(R.id.ivSplash).startRightAnimation()
        findViewById<TextView>(R.id.tvSplash).startLeftAnimation()
        delay(this, 1000) {
            findViewById<TextView>(R.id.tvSplash).startMakeBiggerAnimation(250)
        }
        findViewById<TextViewTypeWriter>(R.id.tvSplashDetails).animateText(getString(R.string.slogan))
    }

    private fun goToLogin() {
        goTo(BaseLoginActivity::class.java)
        overridePendingTransition(R.anim.slide_center_to_left, R.anim.slide_right_to_center)
    }

    private fun goToMain() {
        goTo(MainActivity::class.java)
        overridePendingTransition(R.anim.slide_center_to_left, R.anim.slide_right_to_center)
    }

    private fun updateDialog(updateModel: Update) {

        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.basicConfig(R.layout.dialog_update, false)

        dialog.findViewById<TextView>(R.id.tvVersionName).text = updateModel.versionName

        dialog.findViewById<TextView>(R.id.tvChangesUpdate).text = updateModel.changes

        dialog.findViewById<LinearLayout>(R.id.lnrDownload).setOnClickListener {
            openInBrowser(updateModel.downloadLink.toString())
        }

        // Only this button closes the dialog and moves on. The download button opens the link and
        // leaves the dialog showing.
        dialog.findViewById<LinearLayout>(R.id.lnrDownloadLater).setOnClickListener {
            dialog.dismiss()
            goToNextActivity()
        }

        doOnTry({
            dialog.show()
        })

    }
}
