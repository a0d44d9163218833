/*
 * Hosts the app's main screen: a view pager with three fragments driven by a bottom navigation
 * bar, and a fragment container drawn above them. The activity registers with the event bus in
 * onStart and unregisters in onDestroy. While registered, an order follow-up event switches the
 * pager to its first page. On creation it subscribes to a push topic and sends the current
 * Firebase messaging token to the server.
 */
package com.misano.arzongram.view.main

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.misano.arzongram.R
import com.misano.arzongram.commons.logoutUser
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.events.OnOrderFollowupEvent
import com.misano.arzongram.view.orders.ServiceOrdersFragment
import com.misano.arzongram.view.profile.ProfileFragment
import com.misano.arzongram.view.services.ServicesFragment
import ir.misano.basemodule.baseViews.BaseActivity
import ir.misano.basemodule.commons.setEventBus
import ir.misano.basemodule.commons.setupViewPage
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class MainActivity : BaseActivity() {

    override fun onStart() {
        super.onStart()
        setEventBus(this , true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Raising the container's Z to 100 makes it draw above sibling views with lower elevation,
        // such as the pager and the bottom navigation.
        ViewCompat.setTranslationZ(findViewById(R.id.MainFragmentContainer),100f)
        setupViewPage(
            findViewById(R.id.viewPager) , supportFragmentManager,
            findViewById(R.id.bottomNavigation) , listOf(ServiceOrdersFragment(),
                ServicesFragment(),
                ProfileFragment()
            ),1)
        sendFcmToken()
      }

    override fun onDestroy() {
        super.onDestroy()
        setEventBus(this , false)
    }

    /**
     * EventBus finds this method through the annotation, so it runs only while the activity is
     * registered.
     */
    @Subscribe
    fun onOrderSubmitted(event: OnOrderFollowupEvent){
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)

    }

    /**
     * Getting the token is asynchronous, so the upload happens later in the completion listener,
     * not during onCreate.
     */
    private fun sendFcmToken(){
        FirebaseMessaging.getInstance().subscribeToTopic("all")
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Timber.e( "Fetching FCM registration token failed " + task.exception)
                    return@OnCompleteListener
                }

                // Get new FCM registration token
                val token:String = task.result.toString()

                Timber.e("token $token")
                Provider.provideApiHelper(this@MainActivity).sendFcmToken(token){
                    Timber.e("FCM TOKEN UPDATED")

                }
            })
    }

    /**
     * The base class logout runs first, and then the local user session is cleared.
     */
    override fun logout() {
        super.logout()
        logoutUser()
    }

}
