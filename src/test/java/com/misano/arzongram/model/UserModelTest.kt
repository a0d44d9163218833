/*
 * Checks that a UserModel written to a Parcel and read back through CREATOR keeps all ten fields.
 */
package com.misano.arzongram.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserModelTest {
    @Test
    fun `a parcel round trip keeps every field`() {
        val user = UserModel(7, 900, "09121", "09122", "vip", "0012", "علی", "رضایی", "55555", "علی رضایی")
        // setDataPosition(0) rewinds the parcel, so reading starts at the first value written.
        val parcel = Parcel.obtain().apply { user.writeToParcel(this, 0); setDataPosition(0) }
        // Comparing the field lists shows the differing values on failure.
        val fields = { u: UserModel -> u.run { listOf(id, credit, username, mobile, type, nationCode, firstName, lastName, validateCode, name) } }
        assertEquals(fields(user), fields(UserModel.CREATOR.createFromParcel(parcel)))
    }
}
