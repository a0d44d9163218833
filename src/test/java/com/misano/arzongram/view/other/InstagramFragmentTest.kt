/*
 * Checks that an Instagram profile link opened in the main container fills the screen with the
 * counts, name and bio the test server returns, and then loads the profile picture. The activity
 * starts logged in as user 2, and each check waits on the view rather than on the server.
 */
package com.misano.arzongram.view.other

import android.widget.ImageView
import android.widget.TextView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import ir.misano.basemodule.commons.changeTo
import org.junit.Assert.assertEquals
import org.junit.Test

class InstagramFragmentTest : AppTest() {
    @Test
    fun `shows the profile of the link from the server`() {
        loginAs("09120000002")
        val main = start(MainActivity::class.java)
        main.supportFragmentManager.changeTo(R.id.mainContainer, InstagramFragment.newInstance("https://instagram.com/sara_shop/"))
        waitUntil { main.top() is InstagramFragment }
        val view = main.top().requireView()
        // Reads a TextView's text by id, so the same lambda serves both the wait below and the
        // mapped list of expected values.
        val text = { id: Int -> view.findViewById<TextView>(id).text.toString() }
        // The post count comes in first, and the other fields are compared only once it has
        // arrived, so they are not read while still empty.
        waitUntil { text(R.id.tvPosts) == "245" }
        assertEquals(listOf("12400", "310", "فروشگاه سارا", "پوشاک زنانه | ارسال به سراسر کشور"),
            listOf(R.id.tvFollowers, R.id.tvFollowing, R.id.tvProfileName, R.id.tvProfileBio).map(text))
        // The drawable's class turning into Picasso's shows that the picture was set through
        // Picasso and not left as a placeholder.
        waitUntil { view.findViewById<ImageView>(R.id.ivProfilePic).drawable?.javaClass?.simpleName == "PicassoDrawable" }
    }
}
