/*
 * Runs the main screen, which covers bottom navigation, a shake detector that closes the activity,
 * an optional bound FastAccessService, banner and interstitial ads, and a paywall opened by launch
 * and touch counts. Touches counted in dispatchTouchEvent update TouchCountViewModel, whose
 * promptVisible LiveData is observed from onAdAvailable to switch between showing an ad and
 * opening the paywall. onCreate must assign viewModelFactory before viewModel is first read,
 * because the lazy delegate fetches the factory on first access. The ApplicationComponent lives in
 * the companion object, so one instance is shared by every MainActivity in the process.
 */
package com.elrolix.browser

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.IBinder
import android.telephony.TelephonyManager
import android.util.Log
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.common.collect.ImmutableMap
import com.google.firebase.messaging.FirebaseMessaging
import com.elrolix.browser.data.services.FastAccessService
import app.di.component.AppComponentHolder
import app.di.component.AdAvailableListener
import app.di.context.ContextSource
import app.ui.factory.MapViewModelFactory
import app.di.data.AppComponent
import app.di.data.ApplicationComponent
import app.billing.subscription.AdManager
import app.billing.subscription.AdManagerHolder
import app.billing.subscription.Analytics
import app.billing.subscription.PreferencesHolder
import app.main.BottomNavItemSelectedListener
import app.main.BottomNavReselectListener
import app.main.BottomNavVisibilityListener
import app.main.TouchCountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.sqrt

class MainActivity : AppCompatActivity(R.layout.main_activity), AppComponentHolder, AdAvailableListener {

    /** Handle Shake **/
    private var sensorManager: SensorManager? = null
    /**
     * Decaying sum of magnitude changes: each sample scales it by 0.9 and adds the new delta, and
     * finish() runs once it exceeds 25.
     */
    private var shakeScore: Float = 0f
    /**
     * Both magnitudes start at Earth gravity in onCreate, so a device at rest gives deltas near
     * zero from the first sample.
     */
    private var currentAcceleration = 0f
    private var previousAcceleration = 0f

    /** Handle Service **/
    var fastAccessService: FastAccessService? = null
    /**
     * Holds bindService's result from onStart and is cleared by onStop or onServiceDisconnected;
     * onStop unbinds only while it is true.
     */
    var serviceBound = false
    private var serviceBinder: FastAccessService.LocalBinder? = null

    /**
     * When true, the promptVisible observer skips both the ad and the paywall.
     */
    @JvmField var isAdDisabled = false
    /**
     * Counts prompts acted on; every third opens the paywall instead of an ad.
     */
    private var adCounter = 0
    lateinit var eventsHelper: Analytics

    private lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory lambda reads the lateinit viewModelFactory on first access, so reading viewModel
     * before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    val viewModel: TouchCountViewModel by ViewModelLazy(
        TouchCountViewModel::class,
        ActivityViewModelStore(this),
        { viewModelFactory }
    )

    private companion object {
        private var daggerComponent: ApplicationComponent? = null
    // Starts at 4 and is replaced by each count the repository observer delivers; onCreate
    // compares against whatever value it holds at that moment.
    private var paywallLaunchThreshold: Int = 4
    }

    /**
     * Builds the component on first call from the application's contextComponent and caches it;
     * the application must implement ContextSource or the cast throws.
     */
    override fun getAppComponent(): ApplicationComponent {
            return daggerComponent ?: ApplicationComponent
                .builder()
                .contextComponent(
                    (application as ContextSource).contextComponent
                ).build().also { daggerComponent = it }
    }

    // Closes the activity when the device is shaken hard enough
    private val sensorListener: SensorEventListener = object : SensorEventListener {

        // Example: three successive deltas of 10 give scores 10, 19, then 27.1, which exceeds 25
        // and finishes; one jolt of about 30 finishes at once, and negative deltas when the
        // magnitude falls lower the score.
        override fun onSensorChanged(event: SensorEvent) {
            val x: Float = event.values[0]
            val y: Float = event.values[1]
            val z: Float = event.values[2]
            previousAcceleration = currentAcceleration
            // Uses the vector length, so turning the phone without shaking it barely changes the
            // value.
            currentAcceleration = sqrt(x * x + y * y + z * z)
            val delta: Float = currentAcceleration - previousAcceleration
            shakeScore = shakeScore * 0.9f + delta
            if (shakeScore > 25) {
                finish()

            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

        }

    }

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast fails if the service returns a binder that is not
            // FastAccessService.LocalBinder.
            serviceBinder = service as FastAccessService.LocalBinder
            fastAccessService = serviceBinder !!.service
            serviceBound = true
        }
        override fun onServiceDisconnected(name: ComponentName) {
            fastAccessService = null
            serviceBound = false
        }
    }

    /**
     * Logs only when a name is given, then, if AdManagerHolder has a manager, asks it to show an
     * ad and hands it action.
     */
    fun logEvent(eventName: String = "", action: (() -> Unit)? = null) {
        if (eventName.isNotEmpty()) {
            eventsHelper.logEvent(eventName)
        }
        AdManagerHolder.manager?.showAd(action)
    }

    fun countMenuTouch() {
        var touch = PreferencesHolder.preferences!!.prefs.getInt("touchMenuCount", 0)
        val logEvery = 5
        // Checks the stored value before incrementing, so stored 5, 10, 15 match and the 6th, 11th
        // and 16th touches log, while 0 is excluded so the first touch never does.
        if (touch != 0 && touch % logEvery == 0) {
            logEvent("inter_menu_click")
        }
        touch++
        PreferencesHolder.preferences!!.prefs.edit().putInt("touchMenuCount", touch).apply()
    }

    /**
     * The home-up flags are set only when showHomeUp is true; otherwise the action bar keeps its
     * current values, and the title always goes on the toolbar itself.
     */
    fun setupToolbar(toolbar: Toolbar, showHomeUp: Boolean, title: String = "") {
        delegate.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.apply {
                setDisplayShowCustomEnabled(false)
                if (showHomeUp) {
                    setDisplayHomeAsUpEnabled(true)
                    setDisplayShowHomeEnabled(true)
                    setDisplayShowTitleEnabled(true)
                }
            }
        }.let {
            toolbar.title = title
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Counts only ACTION_DOWN, so a gesture counts once however many move events follow.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            viewModel.apply {
                touchCount++
                Log.d("!!!!!",  "$touchLimit | $adLimit | $touchCount")
                // Example: touchLimit 10 and adLimit 3 raise the prompt on touches 12, 15 and 18;
                // touch 10 neither prompts nor saves, and an adLimit of 0 makes the modulo throw
                // ArithmeticException.
                if (touchCount > touchLimit){
                    if (touchCount % adLimit == 0) {
                        promptVisible.value = true
                    }
                }
                // Persists only below touchLimit, so the stored count stops at touchLimit minus
                // one.
                if (touchCount < touchLimit) {
                    PreferencesHolder.preferences!!.prefs.edit().putInt("touchCount", touchCount).apply()
                }
            }
        }
        // Passes every event on, so counting never consumes a touch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Blocks screenshots and hides the window content from the recents thumbnail.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        val manager = getSystemService(SENSOR_SERVICE) as SensorManager
        sensorManager = manager
        manager.registerListener(sensorListener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        shakeScore = 0.00f
        // Seeding with gravity stops the first reading from counting as a large jump.
        currentAcceleration = SensorManager.GRAVITY_EARTH
        previousAcceleration = SensorManager.GRAVITY_EARTH

        eventsHelper = appComponent.analyticsProvider.get()
        // Must come before any viewModel access, since the lazy delegate reads this factory.
        viewModelFactory = MapViewModelFactory(
            ImmutableMap.of(
                TouchCountViewModel::class.java, appComponent.touchCountViewModelProvider
            )
        )

        // Dispatchers.Main posts the call, so it runs after onCreate returns; the !! throws if no
        // AdManager is set by then.
        CoroutineScope(Dispatchers.Main).launch {
            onAdAvailable(AdManagerHolder.manager !!)
        }

        val navController = findNavController(R.id.nav_host_fragment)
        NavigationUI.setupWithNavController(
            findViewById<BottomNavigationView>(R.id.bottom_nav),
            navController
        )
        navController.addOnDestinationChangedListener(
            BottomNavVisibilityListener(this@MainActivity)
        )
        // Replaces the selection listener that setupWithNavController installed, so item clicks go
        // through BottomNavItemSelectedListener.
        findViewById<BottomNavigationView>(R.id.bottom_nav)
            .setOnNavigationItemSelectedListener(BottomNavItemSelectedListener(this, navController))

        findViewById<BottomNavigationView>(R.id.bottom_nav)
            .setOnNavigationItemReselectedListener(BottomNavReselectListener.INSTANCE)

        // A null tint list keeps each icon's own colours.
        findViewById<BottomNavigationView>(R.id.bottom_nav).itemIconTintList = null
        val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val countryCodeValue: String = telephonyManager.networkCountryIso
        val messaging = FirebaseMessaging.getInstance()
        messaging.subscribeToTopic("push")
        // Subscribes to a topic named after the network's country code.
        messaging.subscribeToTopic("country_$countryCodeValue")

        viewModel.repository.observeCount().observe(
            this
        ) {
            paywallLaunchThreshold = it
        }
        // The NO_PASSWORD extra opens the welcome screen; otherwise an interstitial is requested
        // with the inter_main event.
        if (intent.getBooleanExtra("NO_PASSWORD", false)) {
            findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_welcomeFragment, null)
        } else {
            logEvent(eventName = "inter_main")
        }

        PreferencesHolder.preferences!!.let {
            val launchCount = it.prefs.getInt("launchNumber", 0)
            // When the stored launch number reaches the threshold, it resets to 0 and the paywall
            // opens; below it, the value read is written back.
            if ((launchCount) >= paywallLaunchThreshold) {
                it.setLaunchNumber(0)
                findNavController(R.id.nav_host_fragment).navigate(R.id.action_global_paywallFragment, null)
            } else {
                it.setLaunchNumber(launchCount)
            }
        }
    }

    override fun onAdAvailable(adMobProvider: AdManager) {
        val adContainer = findViewById<FrameLayout>(R.id.ad_view)
        // Adds a banner only for users without a subscription.
        if (! adMobProvider.config.getHasSubscription()) {
            val adView = c.e.b.c.a(adContainer.context).apply {
                setAdUnitId("ca-app-pub-0000000000000000/0000000000")
                setAdSize(AdSize.SMART_BANNER)
                AdRequest.Builder().build().let {
                    if (b) {
                        a?.a(it)
                    } else {
                        c = it
                    }
                }
            }
            adContainer.addView(adView)
        }
        viewModel.run {
            promptVisible.observe(this@MainActivity) { isPromptVisible ->
                if (isPromptVisible && !isAdDisabled) {
                    // Example: prompts 1 and 2 show an ad and prompt 3 opens the paywall, then the
                    // cycle repeats.
                    adCounter++
                    if (adCounter % 3 == 0) {
                        findNavController(R.id.nav_host_fragment).navigate(R.id.paywallFragment, null)
                    } else {
                        adMobProvider.showAd(null)
                    }
                }
            }
        }
    }

    // Stops listening for shakes until onResume; finishes when another app's task is on top
    override fun onPause() {
        super.onPause()
        // Stops sensor updates while paused; onResume registers the listener again.
        sensorManager?.unregisterListener(sensorListener)
        var isAppVisible = false
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .let {
                isAppVisible = it.getRunningTasks(1)
                    .let { tasks ->
                        when {
                            tasks.isNotEmpty() -> {
                                tasks[0].topActivity!!.packageName == this@MainActivity.packageName
                            }
                            else -> {
                                // An empty task list counts as visible, so the activity is not
                                // finished.
                                true
                            }
                        }
                    }
            }
        if (!isAppVisible) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Null only if onCreate has not run, which skips registration.
        sensorManager?.let {
            it.registerListener(sensorListener, it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
        PreferencesHolder.preferences!!.let {
            // A stored isAnotherActivity flag triggers one ad request on return, then the flag is
            // cleared so later resumes do not repeat it.
            if (it.prefs.getBoolean("isAnotherActivity", false)) {
                logEvent()
                it.setAnotherActivity(false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val isFastAccess = PreferencesHolder.preferences!!.isFastAccess()

        if (isFastAccess) {
            // Binds only when fast access is enabled; serviceBound takes bindService's result, so
            // a failed bind leaves nothing for onStop to unbind.
            serviceBound = bindService(Intent(this, FastAccessService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun onStop() {
        // The unbind runs once onStart's bind or onServiceConnected has marked the connection bound.
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
        }
        super.onStop()
    }

}
