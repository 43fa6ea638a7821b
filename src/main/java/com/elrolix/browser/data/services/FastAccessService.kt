/*
 * A service that, when created, runs in the foreground with an ongoing notification that opens
 * CalculatorActivity when tapped, then starts itself so it is a started service as well as a bound
 * one. Clients that bind get a LocalBinder whose service property returns this instance.
 */
package com.elrolix.browser.data.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.elrolix.browser.CalculatorActivity
import com.elrolix.browser.R

/** Keeps a notification in the shade whose tap opens the app (the calculator). */
class FastAccessService : Service() {

    /**
     * lateinit: assigned first thing in onCreate; reading it before then throws.
     */
    lateinit var notificationManager: NotificationManager

    inner class LocalBinder : Binder() {
        val service: FastAccessService
            get() = this@FastAccessService
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist from Android O on; on earlier releases the builder takes no
        // channel.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL)
        } else {
            Notification.Builder(this)
        }
        // Request code 0; FLAG_IMMUTABLE gives the mutability flag that Android 12 and later
        // require.
        val open = PendingIntent.getActivity(this, 0, Intent(this, CalculatorActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        startForeground(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_lock_lock)
            .setContentTitle(getString(R.string.app_name)).setContentIntent(open).setOngoing(true).build())
        // Started as well as bound, so it stays after the vault unbinds, until fast access is switched off.
        startService(Intent(this, FastAccessService::class.java))
    }

    /**
     * START_STICKY asks the system to recreate the service after killing it, calling this again
     * with a null intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    companion object {
        const val NOTIFICATION_ID = 13
        private const val CHANNEL = "fast_access"
    }
}
