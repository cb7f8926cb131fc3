/*
 * Wraps one shared Firebase Remote Config instance in a companion object, so callers use
 * static-style calls. setupRemoteConfig applies settings and loads the bundled XML defaults, and
 * fetchNow starts an asynchronous fetch whose completion listener activates the new values only on
 * success. Reads through getBoolean or isChargingProtectEnabled return the active values, which
 * are the defaults until a fetch has succeeded and been activated.
 */
package space.remoteconfig

import android.util.Log
import com.ralrobex.base.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Remote Config
 */

class SpaceRemoteConfig {

    companion object {

        ////////////////////Usage Start////////////////////
        //
        //1.Remote Config is ready once you `setupRemoteConfig()`
        //2.Push `fetchNow()` if you need update
        //3.Read config by `RemoteConfigKeys` or add a new key yourself.
        //
        ////////////////////Usage End////////////////////

        private val tag = "SpaceRemoteConfigHelper"
        /**
         * Obtained once when the companion initialises, so every method below works on the same
         * instance.
         */
        private val remoteConfig = FirebaseRemoteConfig.getInstance()

        fun getTag(): String {
            return tag
        }

        fun getRemoteConfig(): FirebaseRemoteConfig {
            return remoteConfig
        }

        /**
         * setup Remote Config with developer mode off and the bundled defaults
         */
        fun setupRemoteConfig() {

            val settings = FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build()
            getRemoteConfig().setConfigSettings(settings)

            // These defaults give reads a value before any fetch succeeds.
            getRemoteConfig().setDefaults(R.xml.remote_config_default)
        }

        /**
         * fetch, then activate the fetched values on success and log the current keys
         */
        private fun fetch(cacheExpiration: Long) {

            getRemoteConfig()
                    .fetch(cacheExpiration)
                    .addOnCompleteListener { fetchTask ->
                        if (fetchTask.isSuccessful) {
                            // Fetched values stay pending until activated, so without this call
                            // reads would keep returning the older values.
                            getRemoteConfig().activateFetched()
                            Log.d(getTag(), "Fetch Remote Config Succeeded")
                            Log.d(getTag(), "--------->" + RemoteConfigKeys.applockShowKey + ":" + getBoolean(RemoteConfigKeys.applockShowKey))
                            Log.d(getTag(), "--------->" + RemoteConfigKeys.chargingProtectKey + ":" + getBoolean(RemoteConfigKeys.chargingProtectKey))
                        } else {
                            // After a failed fetch, these logs show the values still active,
                            // either from an earlier activation or the defaults.
                            Log.e(getTag(), "Fetch Remote Config Failed")
                            Log.e(getTag(), "--------->" + RemoteConfigKeys.applockShowKey + ":" + getBoolean(RemoteConfigKeys.applockShowKey))
                            Log.e(getTag(), "--------->" + RemoteConfigKeys.chargingProtectKey + ":" + getBoolean(RemoteConfigKeys.chargingProtectKey))
                        }
                    }
        }

        fun fetchNow() {
            // Only exceptions thrown while starting the fetch land here; network failures arrive
            // through the completion listener instead.
            try {
                // A zero cache expiration treats any cached values as stale, so each call asks the
                // server.
                fetch(0L)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        fun getBoolean(key: String): Boolean {

            return getRemoteConfig().getBoolean(key)
        }

        fun isChargingProtectEnabled(): Boolean {
            return getRemoteConfig().getBoolean(RemoteConfigKeys.chargingProtectKey)
        }

    }

    object RemoteConfigKeys {

        val applockShowKey = "scr_applock_show"
        val chargingProtectKey = "scr_charging_protect"
    }
}
