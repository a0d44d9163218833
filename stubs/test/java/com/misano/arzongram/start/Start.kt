// Start glue: does the Android host's part under Robolectric (there is no device here). It starts
// the stand-in server, launches the app's launcher activity as the manifest joins it, follows the
// splash to the screen it opens, prints that screen's visible texts and saves a PNG of it.
package com.misano.arzongram.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.misano.arzongram.stub.StubServer
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // A device creates the manifest's content providers (Picasso's) before any screen; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity = launch(Class.forName(launch.component!!.className), launch)
        // The splash waits for its animation and the server's answers, then opens the next screen.
        var next: Intent? = null
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            // Robolectric's main looper stays paused, so time is advanced by hand here; on a
            // device it runs by itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
            next = shadowOf(activity).nextStartedActivity
        }
        // Only one started activity is followed, whereas a device would go on opening each screen
        // that another starts.
        if (next != null) activity = launch(Class.forName(next.component!!.className), next)
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png)
        val file = File(System.getProperty("start.png", "target/start/screen.png"))
        file.parentFile.mkdirs()
        file.writeBytes(png.toByteArray())
        println("screenshot: ${file.absolutePath}")
    }

    private fun launch(cls: Class<*>, intent: Intent): Activity =
        Robolectric.buildActivity(cls.asSubclass(Activity::class.java), intent).setup().visible().get()

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val server = StubServer().start(Integer.getInteger("stub.port", 0))
        System.setProperty("arzongram.baseUrl", server.baseUrl)
        val result = JUnitCore.runClasses(StartApp::class.java)
        result.failures.forEach { println(it.trace) }
        server.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
