/*
 * Sets up process-wide services when the application starts and ties them to activity and process
 * lifecycle events. onCreate calls c_2.g, turns on Firebase Messaging auto-init, registers
 * activity callbacks, stores the instance, creates Preferences and registers this object with
 * ProcessLifecycleOwner. When a MainActivity is created it is remembered in currentActivity, the
 * dependency component is built, and an AdmobInitCoroutine is launched on the main dispatcher to
 * run setup that happens only in the main process. When a CalculatorActivity is created, Yandex
 * Metrica is activated instead. When the whole process stops, currentActivity is finished unless
 * the isAnotherActivity preference is true.
 */
package com.elrolix.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import app.billing.subscription.Preferences;
import app.di.context.ContextComponentFactory;
import app.di.context.ContextComponentImpl;
import app.di.context.ContextDeps;
import app.di.context.ContextSource;

import c.e.d.c_2;
import c.f.v1;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class App extends Application implements ContextSource, LifecycleObserver {
    /**
     * Cached dependency component shared with ContextComponentFactoryImpl.current.
     * getContextComponent fills it lazily; onCreate never sets it directly.
     */
    public static ContextDeps component;
    /**
     * Assigned near the end of onCreate, after the activity callbacks are registered but before
     * any activity can be created.
     */
    public static Application instance;
    /**
     * Assigned only when a MainActivity is created and never reset in this class.
     * onAppBackgrounded finishes whatever it holds.
     */
    public Activity currentActivity;
    /**
     * Created in onCreate. If it is still null, onAppBackgrounded throws an uninitialized-property
     * error.
     */
    public Preferences preferences;

    /**
     * Runs once for each MainActivity creation. create binds a fresh instance to the given scope,
     * and invoke runs that new instance's body, so this object itself is never resumed.
     */
    private final class AdmobInitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Receiver scope handed to create; invokeSuspend does not read it.
         */
        public CoroutineScope scope;

        /**
         * Completion is null for the template instance built in onActivityCreated. launch supplies
         * the real continuation through create.
         */
        AdmobInitCoroutine(kotlin.coroutines.Continuation completion) {
            super(2, completion);
        }

        /**
         * Throws a Kotlin NPE when completion is null, so every running copy has a continuation to
         * resume.
         */
        public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
            if (completion != null) {
                AdmobInitCoroutine adMobInitializer = new AdmobInitCoroutine(completion);
                adMobInitializer.scope = (CoroutineScope) value;
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) adMobInitializer;
            }
            Intrinsics.throwJavaNpe("completion");
            throw null;
        }

        public final Object invoke(Object value, Object completion) {
            // Creates a fresh copy bound to value and runs its body with Unit as the start result.
            // The body has no suspension points, so the whole setup finishes in one run on the
            // main thread.
            return ((AdmobInitCoroutine) (Object) create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
        }

        public final Object invokeSuspend(Object result) {
            // Rethrows if the coroutine was resumed with a failure result; on a normal start the
            // result is Unit.
            kotlin.ResultKt.throwOnFailure(result);
            // All setup below is skipped in secondary processes. On API levels below 28,
            // isMainProcess always returns true.
            if (App.isMainProcess(App.this)) {
                Context mainContext = App.this.getApplicationContext();
                String admobKey = App.this.getString(R.string.admob_key);
                c.e.b.c.d adManager = new c.e.b.c.d(mainContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Secondary processes get their own WebView data directory
                    String processAppId = null;
                    if (mainContext != null) {
                        // Finds this process's name by matching its pid in the running-process
                        // list. processAppId stays null if no entry matches.
                        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) mainContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
                            if (runningAppProcessInfo.pid == android.os.Process.myPid()) {
                                processAppId = runningAppProcessInfo.processName;
                                break;
                            }
                        }
                    }
                    if (!mainContext.getPackageName().equals(processAppId)) {
                        WebView.setDataDirectorySuffix(processAppId);
                    }
                }
                if (mainContext == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                } else if (admobKey == null) {
                    Intrinsics.throwJavaNpe("admobKey");
                    throw null;
                } else if (!c.e.b.c.d.c_4) {
                    c.e.b.c.d.c_4 = true;
                    // The stored initialized flag picks the path. When it is false or absent, g
                    // receives a b callback built from the key. Otherwise g receives c_2.b, and f
                    // is called with the key directly.
                    if (!adManager.a_5.getBoolean("initialized", false)) {
                        adManager.g(mainContext, new c.e.b.c.b(adManager, mainContext, admobKey));
                    } else {
                        adManager.g(mainContext, c.e.b.c.c_2.b);
                        adManager.f(mainContext, admobKey);
                    }
                }
                // Builds a new settings object from the application context and installs it as
                // v1.F. When the previous v1.F had its i flag set, its j value is carried over.
                v1.f newBuilder = v1.J(App.this.getApplicationContext());
                v1.r_2 notificationType = v1.r_2.Notification;
                newBuilder.i = false;
                newBuilder.j = notificationType;
                newBuilder.g = true;
                if (v1.F.i) {
                    newBuilder.j = v1.F.j;
                }
                v1.F = newBuilder;
                // The context is taken out of the builder and the field cleared before the try, so
                // only the local copy is used below.
                Context context = newBuilder.a;
                newBuilder.a = null;
                try {
                    // Without GET_META_DATA, metaData is null.
                    Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    // A value longer than four characters loses its first four: for a 10-character
                    // value, substring(4) keeps the last 6. Null values and values of four
                    // characters or fewer are passed unchanged.
                    String googleProjectNumber = bundle.getString("onesignal_google_project_number");
                    if (!(googleProjectNumber == null || googleProjectNumber.length() <= 4)) {
                        googleProjectNumber = googleProjectNumber.substring(4);
                    }
                    v1.v(context, googleProjectNumber, bundle.getString("onesignal_app_id"), v1.F.b, v1.F.c_4);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Returns true on API levels below 28 without checking anything. From API 28 on, it compares
     * Application.getProcessName() with the package name.
     */
    public static final boolean isMainProcess(App app) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !Intrinsics.areEqual(app.getPackageName(), Application.getProcessName())) {
            result = false;
        }
        return result;
    }

    /**
     * Delivered through the ProcessLifecycleOwner registration in onCreate. It fires when the
     * process as a whole moves to the background, not on each activity stop.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private final void onAppBackgrounded() {
        Preferences preferences = this.preferences;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        } else if (!preferences.prefs.getBoolean("isAnotherActivity", false)) {
            Activity currentActivity = this.currentActivity;
            if (currentActivity != null) {
                currentActivity.finish();
            }
        }
    }

    /**
     * Builds the component on first use and stores it in both App.component and
     * ContextComponentFactoryImpl.current, so either lookup then returns the same instance.
     */
    @Override
    public ContextDeps getContextComponent() {
        ContextDeps component = App.component;
        if (component == null) {
            // Reuses a component already stored in ContextComponentFactoryImpl.current instead of
            // building a second one.
            component = ContextComponentFactory.ContextComponentFactoryImpl.current;
            if (component == null) {
                ContextComponentImpl.ContextComponentBuilder builder = (ContextComponentImpl.ContextComponentBuilder) ContextComponentImpl.builder();
                builder.application = this;
                dagger.internal.Preconditions.checkBuilderRequirement(this, Application.class);
                component = ContextComponentFactory.ContextComponentFactoryImpl.current = new ContextComponentImpl(builder.application);
            }
            App.component = component;
        }
        return component;
    }

    public void onCreate() {
        super.onCreate();
        c_2.g(this);
        FirebaseMessaging messaging = FirebaseMessaging.a();
        Intrinsics.checkExpressionValueIsNotNull(messaging, "FirebaseMessaging.getInstance()");
        // Turns on Firebase Messaging auto-init and stores the setting
        FirebaseInstanceId.a autoInit = messaging.b.h;
        // Holds autoInit's lock, so d, the stored auto_init flag and e change as one step relative
        // to other code that locks the same object.
        synchronized (autoInit) {
            autoInit.b();
            // A pending d is passed to b.c together with the a class and then cleared, so this
            // hand-off happens at most once.
            if (autoInit.d != null) {
                autoInit.b.c(c.e.d.a.class, autoInit.d);
                autoInit.d = null;
            }
            c_2 firebaseApp = autoInit.this$0.b;
            firebaseApp.a();
            SharedPreferences.Editor editor = firebaseApp.a_5.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit();
            editor.putBoolean("auto_init", true);
            // apply saves in the background and does not block onCreate.
            editor.apply();
            autoInit.this$0.q();
            autoInit.e = Boolean.TRUE;
        }
        // Only onActivityCreated does real work. Every other callback just rejects null arguments.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity != null) {
                    if (activity instanceof MainActivity) {
                        Log.d("!!!", "init");
                        App.this.currentActivity = activity;
                        // Ensures App.component is set before the setup coroutine is launched.
                        App.this.getContextComponent();
                        AdmobInitCoroutine adMobInitializer = new AdmobInitCoroutine(null);
                        // Creates a new main-dispatcher scope for each MainActivity. With DEFAULT
                        // start the body is dispatched, so it runs after onActivityCreated
                        // returns.
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, adMobInitializer);
                    } else if (activity instanceof CalculatorActivity) {
                        // Metrica is activated on every CalculatorActivity creation, not once per
                        // process.
                        App.initMetrica(App.this);
                    }
                } else {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                }
            }

            public void onActivityDestroyed(Activity activity) {
                if (activity == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                }
            }

            public void onActivityPaused(Activity activity) {
                if (activity == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                }
            }

            public void onActivityResumed(Activity activity) {
                if (activity == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (activity == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                } else if (bundle == null) {
                    Intrinsics.throwJavaNpe("outState");
                    throw null;
                }
            }

            public void onActivityStarted(Activity activity) {
                if (activity == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                }
            }

            public void onActivityStopped(Activity activity) {
                if (activity == null) {
                    Intrinsics.throwJavaNpe("activity");
                    throw null;
                }
            }
        });
        instance = this;
        this.preferences = new Preferences(this);
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        Intrinsics.checkExpressionValueIsNotNull(owner, "ProcessLifecycleOwner.get()");
        // Registering here lets ProcessLifecycleOwner deliver ON_STOP to the @OnLifecycleEvent
        // handler onAppBackgrounded.
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Reads the key from resources, activates Metrica with it, and turns on automatic activity
     * tracking for the whole application.
     */
    public static final void initMetrica(App app) {
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(app.getApplicationContext().getString(R.string.app_metrica_key)).build();
        Intrinsics.checkExpressionValueIsNotNull(config, "YandexMetricaConfig.newC…\n                .build()");
        YandexMetrica.activate(app.getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(app);
    }
}
