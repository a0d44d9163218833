/*
 * Sets up process-wide state at startup: stores itself in a static handle, installs a ViewPump
 * interceptor so inflated text views default to the bundled font, and plants a debug logging tree.
 */
package com.misano.arzongram

import androidx.multidex.MultiDexApplication
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import timber.log.Timber

class App : MultiDexApplication() {
    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // setup
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                            .setDefaultFontPath("font/IRANSansMobile.ttf")
                            .build()
                    )
                ).build()
        )
        // timber log
        Timber.plant(Timber.DebugTree())
    }
}
