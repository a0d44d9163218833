/*
 * Keeps the user's session, profile fields, account flags and support or sharing links as typed
 * properties over one private shared-preferences file named "pref". Each getter returns the stored
 * value or a fixed default. Each setter writes one key with apply(), so a new value reads back at
 * once while the disk write finishes in the background.
 */
package com.misano.arzongram.repository.pref

import android.content.Context

class PrefHelper(context: Context) {

    /**
     * Every instance opens the same "pref" file, so a fresh PrefHelper, like the one
     * SplashActivity makes per check, sees earlier writes.
     */
    private val shp = context.getSharedPreferences("pref", Context.MODE_PRIVATE)

    var userId: Int
        get() = shp.getInt("userId", -1)
        set(value) = shp.edit().putInt("userId", value).apply()

    var username: String
        get() = shp.getString("username", "")!!
        set(value) = shp.edit().putString("username", value).apply()

    var name: String
        get() = shp.getString("name", "")!!
        set(value) = shp.edit().putString("name", value).apply()

    var token: String
        get() = shp.getString("token", "")!!
        set(value) = shp.edit().putString("token", value).apply()

    var isLoggedIn: Boolean
        get() = shp.getBoolean("isLoggedIn", false)
        set(value) = shp.edit().putBoolean("isLoggedIn", value).apply()

    /**
     * Defaults to true, so before anything is saved SplashActivity's isLoggedIn && !isGuest check
     * fails and it opens login.
     */
    var isGuest: Boolean
        get() = shp.getBoolean("isGuest", true)
        set(value) = shp.edit().putBoolean("isGuest", value).apply()

    var credit: Int
        get() = shp.getInt("credit" , 0)
        set(value) = shp.edit().putInt("credit" , value).apply()

    var isVip: Boolean
        get() = shp.getBoolean("isVip" , false)
        set(value) = shp.edit().putBoolean("isVip" , value).apply()

    var isAdmin: Boolean
        get() = shp.getBoolean("isAdmin" , false)
        set(value) = shp.edit().putBoolean("isAdmin" , value).apply()

    var supportNumber: String
        get() = shp.getString("supportNumber", "09000000000")!!
        set(value) = shp.edit().putString("supportNumber", value).apply()

    var supportSite: String
        get() = shp.getString("supportSite", "https://app.example")!!
        set(value) = shp.edit().putString("supportSite", value).apply()

    var shareUrl: String
        get() = shp.getString("shareUrl", "https://app.example")!!
        set(value) = shp.edit().putString("shareUrl", value).apply()

    var telegramUrl: String
        get() = shp.getString("telegramUrl", "https://t.me/example_user")!!
        set(value) = shp.edit().putString("telegramUrl", value).apply()

    var whatsappUrl: String
        get() = shp.getString("whatsappUrl", "https://api.whatsapp.com/send?phone=+989000000000")!!
        set(value) = shp.edit().putString("whatsappUrl", value).apply()
}
