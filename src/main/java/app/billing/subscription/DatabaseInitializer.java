/*
 * No-argument function that returns AppDatabase.getInstance for the application context of
 * App.instance. DatabaseHolder.databaseLazy wraps it, so it runs on first use of that lazy value.
 */
package app.billing.subscription;

import android.app.Application;
import android.content.Context;

import com.elrolix.browser.App;
import com.elrolix.browser.data.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseInitializer extends kotlin.jvm.internal.Lambda<AppDatabase> implements kotlin.jvm.functions.Function0<AppDatabase> {

    public static final DatabaseInitializer INSTANCE = new DatabaseInitializer();

    public DatabaseInitializer() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public AppDatabase invoke() {
        AppDatabase companion = AppDatabase.unusedInstance;
        Application app = App.instance;
        // App.instance must be assigned before the first call, or
        // UninitializedPropertyAccessException is thrown.
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("app");
            throw null;
        }
        Context applicationContext = app.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "App.getInstance().applicationContext");
        return AppDatabase.getInstance(applicationContext);
    }
}
