/*
 * Keeps the user id, username and token in a private preferences file, each under its own key.
 * Setters use apply(), so writes finish asynchronously.
 */
package ir.misano.basemodule.helper

import android.content.Context
import android.content.SharedPreferences

class PrefHelper(context: Context) {
    private var shp: SharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)


    /**
     * Returns -1 when no id has been stored.
     */
    var userId: Int
        get() = shp.getInt("userId", -1)
        set(v) = shp.edit().putInt("userId", v).apply()


    var username: String
        get() = shp.getString("username", "")!!
        set(v) = shp.edit().putString("username", v).apply()


    var token: String
        get() = shp.getString("token", "")!!
        set(v) = shp.edit().putString("token", v).apply()
}
