/*
 * Goes from the profile header to the user details of user 3 and checks the name and mobile rows
 * and the VIP icon. It then edits the name through the edit screen. The edit must reach the server
 * and update both the details list and the profile header, and the edit screen must close back to
 * details.
 */
package com.misano.arzongram.view.profile.user

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.ProfileFragment
import com.misano.arzongram.view.profile.edit.EditUserFragment
import org.junit.Assert.assertEquals
import org.junit.Test

class UserDetailsFragmentTest : AppTest() {
    /**
     * Returns null until the row at that position is bound, so the waits can poll it without
     * failing.
     */
    private fun UserDetailsFragment.row(i: Int, id: Int) = requireView().findViewById<RecyclerView>(R.id.rvUserProfile)
        .findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun `shows name, mobile and VIP icon, and an edit goes to the server and updates details and profile`() {
        loginAs("09120000003")
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        waitUntil { profile.user != null }
        profile.requireView().findViewById<View>(R.id.tvProfileShow).performClick()
        waitUntil { main.top() is UserDetailsFragment }
        val details = main.top() as UserDetailsFragment
        waitUntil { details.row(0, R.id.tvItemValue) != null }
        assertEquals("نام و نام خانوادگی : ", details.row(0, R.id.tvItemName))
        assertEquals("رضا کریمی", details.row(0, R.id.tvItemValue))
        // Row 1 may not be bound yet, so the list is scrolled to it before it is read.
        details.requireView().findViewById<RecyclerView>(R.id.rvUserProfile).scrollToPosition(1)
        waitUntil { details.row(1, R.id.tvItemValue) == "09120000003" }
        assertEquals(View.VISIBLE, details.requireView().findViewById<View>(R.id.ivVip).visibility)

        details.requireView().findViewById<View>(R.id.lnrEditProfile).performClick()
        waitUntil { main.top() is EditUserFragment }
        val edit = main.top().requireView()
        // The edit form is prefilled with the current first name.
        assertEquals("رضا", edit.findViewById<EditText>(R.id.etName).text.toString())
        edit.findViewById<EditText>(R.id.etName).setText("علی")
        edit.findViewById<EditText>(R.id.etFamily).setText("رضایی")
        edit.findViewById<View>(R.id.btnEdit).performClick()
        waitUntil { toast() == app.getString(R.string.edit_successful) }
        assertEquals("علی", synchronized(server) { server.userByUsername("09120000003")!!["first_name"].asString })
        // The details row shows the first name and the family name joined with a space.
        waitUntil { details.row(0, R.id.tvItemValue) == "علی رضایی" }
        assertEquals("علی رضایی", profile.requireView().findViewById<TextView>(R.id.tvProfileName).text)
        // A successful edit closes the edit screen and leaves details on top.
        waitUntil { main.top() === details }
    }
}
