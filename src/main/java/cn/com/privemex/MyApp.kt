/*
 * Stores the Application in instance during onCreate; reading it earlier throws.
 */
package cn.com.privemex

import android.app.Application

open class MyApp : Application() {

    companion object {
        lateinit var instance: MyApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
