// Start glue: Robolectric runs this in place of App (it looks for "Test" + the application's name) and,
// as a device does, creates the content provider the manifest declares, which Robolectric leaves out.
package com.misano.arzongram

import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric

class TestApp : App() {
    override fun onCreate() {
        super.onCreate()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }
}
