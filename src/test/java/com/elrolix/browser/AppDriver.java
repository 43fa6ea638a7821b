package com.elrolix.browser;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elrolix.browser.data.database.AppDatabase;
import com.elrolix.browser.data.services.FastAccessService;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.billing.subscription.DatabaseInitializer;
import app.billing.subscription.RepositoryFactory;
import app.billing.subscription.RepositoryHolder;
import app.billing.subscription.WebViewHolder;
import app.di.context.ContextComponentFactory;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Test helper: starts the app from its launcher as Android would, and drives the screens. */
public final class AppDriver {
    private AppDriver() {
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric does not create a service on bindService: as Android would, the host creates
     * FastAccessService and hands its binder to whoever binds it.
     */
    public static FastAccessService hostFastAccessService() {
        FastAccessService service = Robolectric.buildService(FastAccessService.class).create().get();
        Shadows.shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), FastAccessService.class), service.onBind(new Intent()));
        return service;
    }

    /** The activity made anew from its saved state, as after a turn of the device: returns the new one. */
    public static Activity recreate(Activity activity) {
        Activity made = ((ActivityController<?>) ReflectionHelpers.getField(Shadows.shadowOf(activity), "controller")).recreate().get();
        idle();
        return made;
    }

    /** Robolectric does not install the manifest's content providers: the host installs them, as Android does. */
    public static void hostProviders() {
        try {
            for (ProviderInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric keeps one JVM for many tests, so the app's per-process statics would outlive the
     * App of the test that made them: each launch starts as a new process would. (The calculator
     * replaces the preferences and ad manager holders itself; the old database stays open for the
     * earlier test's late queries.)
     */
    public static void newProcess() {
        try {
            App.component = null;
            ContextComponentFactory.ContextComponentFactoryImpl.current = null;
            Field dagger = MainActivity.class.getDeclaredField("daggerComponent");
            dagger.setAccessible(true);
            dagger.set(null, null);
            Field threshold = MainActivity.class.getDeclaredField("paywallLaunchThreshold");
            threshold.setAccessible(true);
            threshold.setInt(null, 4);
            AppDatabase.instance = null;
            relazy(app.billing.subscription.DatabaseHolder.databaseLazy, DatabaseInitializer.INSTANCE);
            relazy(RepositoryHolder.repositoryLazy, RepositoryFactory.INSTANCE);
            WebViewHolder.webView = null;
            c.e.b.c.d.c_4 = false;
            ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void relazy(Object lazy, Object initializer) throws ReflectiveOperationException {
        Field value = lazy.getClass().getDeclaredField("_value");
        Field init = lazy.getClass().getDeclaredField("initializer");
        value.setAccessible(true);
        init.setAccessible(true);
        value.set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
        init.set(lazy, initializer);
    }

    /** The manifest's launcher activity, started as a new process with the host's providers and bindings. */
    public static Activity launch() {
        newProcess();
        hostProviders();
        hostFastAccessService();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the given one asked for last, or returns null when it asked for none. */
    public static Activity follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        Intent last = null;
        while (next != null) {
            last = next;
            next = Shadows.shadowOf(from).getNextStartedActivity();
        }
        return last == null ? null : start(last);
    }

    /** Presses the calculator keys whose tags spell the given text, one tag a character. */
    public static void type(Activity calculator, String keys) {
        for (char c : keys.toCharArray()) {
            String tag = c == '=' ? "equal" : c == ',' ? "decimal" : c == 'C' ? "clear" : c == '<' ? "cancel" : String.valueOf(c);
            press(calculator, tag);
        }
    }

    public static void press(Activity calculator, String tag) {
        GridLayout grid = calculator.findViewById(R.id.grid_keyboard);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (tag.equals(grid.getChildAt(i).getTag())) {
                grid.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no key " + tag);
    }

    /** The id of the destination the activity's nav host shows. */
    public static int destination(Activity main) {
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** The fragment the activity's nav host shows. */
    public static Fragment screen(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper until the condition holds (Room and coroutines work on other threads), 15 s at most. */
    public static void await(BooleanSupplier condition) {
        poll(condition, true);
    }

    /**
     * Waits, without running the main looper, until the condition holds, 15 s at most. A screen that hands a write to a
     * background thread and leaves at once has the write done before its leaving runs, as on a device, where leaving
     * takes frames; idle() would leave at once and cancel the write with the screen's view model.
     */
    public static void awaitInBackground(BooleanSupplier condition) {
        poll(condition, false);
    }

    private static void poll(BooleanSupplier condition, boolean runLooper) {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            if (runLooper) {
                idle();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (runLooper) {
            idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** The texts of the visible TextViews of the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
