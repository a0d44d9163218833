/*
 * Robolectric base class for app tests: each test runs against its own StubServer, drives screens
 * on the main looper and waits for answers that come from other threads. Helpers seed a logged-in
 * session, start activities, click views, read toasts and started intents, and act on list rows
 * and pull-to-refresh.
 */
package com.misano.arzongram

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.stub.StubServer
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.login.LoginFragment
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Each test gets a fresh stand-in server on a free port, named by the base-URL setting. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    /**
     * The Robolectric application of the running test.
     */
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every access builds a new PrefHelper over that application.
     */
    val pref get() = PrefHelper(app)

    @Before
    fun startServer() {
        server = StubServer().start()
        // Set before any activity is built in the test, so it is in place when screens start.
        System.setProperty("arzongram.baseUrl", server.baseUrl)
        // A device creates the manifest's content providers (Picasso's) before any screen; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }

    /**
     * Runs after each test, a failing one too.
     */
    @After
    fun stopServer() = server.stop()

    /** Runs the main looper, delayed tasks included, until [done] holds; server answers come on other threads. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            // Once the real-time limit passes, check throws IllegalStateException "timed out" and
            // fails the test.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advances the looper's clock by 100 ms and runs whatever falls due, such as tasks
            // posted with delay().
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // A real sleep gives background threads time to post their results.
            Thread.sleep(20)
        }
    }

    /** Lets pending requests finish and their answers land. */
    fun settle(ms: Long = 1500) {
        val end = System.currentTimeMillis() + ms
        // The extra 5000 ms only keeps waitUntil from timing out first; settle(1500) waits about
        // 1.5 s of real time under a 6.5 s limit.
        waitUntil(ms + 5_000) { System.currentTimeMillis() > end }
    }

    /** Stores a seeded user's session as a login would. */
    fun loginAs(username: String) {
        // Fails the test at once if the server has no such user.
        val user = server.userByUsername(username)!!
        pref.apply {
            userId = user["id"].asInt
            this.username = username
            name = user["first_name"].asString
            token = server.tokenOf(username)
            isLoggedIn = true
            isGuest = false
            isAdmin = user["is_admin"].asBoolean
            // Only the type "vip" sets the flag.
            isVip = user["type"].asString == "vip"
            credit = user["credit"].asInt
        }
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible.
     */
    fun <T : Activity> start(cls: Class<T>): T = Robolectric.buildActivity(cls).setup().get()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    /**
     * The most recently added fragment; this throws on an empty list.
     */
    fun FragmentActivity.top() = supportFragmentManager.fragments.last()
    /**
     * Null when no toast has been shown.
     */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()
    /**
     * Each call takes the intent out of the queue, so it is returned only once.
     */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Opens the login screen and logs in with [number], as a user types it. */
    fun logIn(number: String): BaseLoginActivity {
        val login = start(BaseLoginActivity::class.java)
        login.click(R.id.btnLogin)
        // The first screen's login button leads to LoginFragment, and the wait lets that
        // transaction run.
        waitUntil { login.top() is LoginFragment }
        login.top().requireView().run {
            findViewById<EditText>(R.id.etNumberLogin).setText(number)
            // This btnLogin is looked up inside the fragment's view, not the activity's.
            findViewById<View>(R.id.btnLogin).performClick()
        }
        return login
    }

    /** Waits for the next activity the app starts. */
    fun awaitStarted(): Intent {
        var next = nextStarted()
        // Because nextStarted() consumes, the first intent found is kept rather than asked for
        // again.
        waitUntil { next = next ?: nextStarted(); next != null }
        return next!!
    }

    /** Waits for the list's row [i] to be laid out. */
    fun RecyclerView.item(i: Int): View {
        // A row that is never laid out, such as one far off screen, ends in the timeout.
        waitUntil { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun RecyclerView.tap(i: Int) = item(i).performClick()

    /** A pull-to-refresh, through the listener the screen set. */
    fun SwipeRefreshLayout.pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
