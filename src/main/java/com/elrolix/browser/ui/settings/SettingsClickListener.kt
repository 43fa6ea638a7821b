/*
 * Runs one of three settings actions, chosen by the code SettingsFragment passes in. Code 0 opens
 * the change-password screen, 1 logs an analytics event and opens the paywall, and 2 toggles fast
 * access. The toggle writes the new flag, flips the switch, then binds and starts
 * FastAccessService or tears it down, through MainActivity's serviceConnection, fastAccessService
 * and serviceBound.
 */
package com.elrolix.browser.ui.settings

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.navigation.fragment.findNavController
import app.billing.subscription.PreferencesHolder
import com.elrolix.browser.MainActivity
import com.elrolix.browser.R
import com.elrolix.browser.data.services.FastAccessService
import kotlinx.android.synthetic.main.fragment_settings.*

class SettingsClickListener(private val action: Int, private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {

            0 -> fragment.findNavController().navigate(R.id.action_settingsFragment_to_changePasswordFragment)
            1 -> {
                fragment.eventsHelper.logEvent("tap_settings_noads")
                fragment.findNavController().navigate(R.id.action_global_paywallFragment)
            }
            2 -> {
                PreferencesHolder.preferences!!.apply {
                    // The new value is the inverse of the switch as it stands: a checked switch
                    // stores false and is then unchecked.
                    val fastAccessOn = !fragment.switch_fast.isChecked
                    prefs.edit().putBoolean("isFastAccess",
                        fastAccessOn).apply()
                    fragment.switch_fast.isChecked = !fragment.switch_fast.isChecked
                    fragment.run {
                        val mainActivity = activity as MainActivity
                        // BIND_AUTO_CREATE creates the service if it is not running, and the
                        // explicit start below runs only when fastAccessService is non-null.
                        if (PreferencesHolder.preferences!!.isFastAccess) {
                            mainActivity.bindService(
                                    Intent(mainActivity, FastAccessService::class.java),
                                    mainActivity.serviceConnection,
                                    Context.BIND_AUTO_CREATE
                            )
                            mainActivity.fastAccessService?.startService(Intent(mainActivity, FastAccessService::class.java))
                        } else {
                            // Teardown clears the service's notifications and its foreground state
                            // before it stops itself, then cancels NOTIFICATION_ID again through
                            // the system NotificationManager.
                            mainActivity.fastAccessService?.run {
                                notificationManager.cancelAll()
                                stopForeground(false)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) stopForeground(Service.STOP_FOREGROUND_DETACH)
                                stopSelf()
                                val nm =  getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                nm.cancel(FastAccessService.NOTIFICATION_ID)
                            }
                            mainActivity.fastAccessService?.stopService(Intent(mainActivity, FastAccessService::class.java))
                            mainActivity.stopService(Intent(mainActivity, FastAccessService::class.java))
                            mainActivity.serviceBound = false
                            // unbindService throws IllegalArgumentException when the connection is
                            // not bound, so this branch needs an earlier bind in the same
                            // activity.
                            mainActivity.unbindService(mainActivity.serviceConnection)
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
