package app.billing.subscription;

import android.app.Application;
import android.content.Context;

import com.elrolix.browser.App;
import com.elrolix.browser.data.database.AppDatabase;

import o.p.c.h_2;

/**
 * Builds the AppDatabase from the application Context taken from App.instance.
 */
public final class DatabaseInitializer extends o.p.c.i_2 implements o.p.b.a<AppDatabase> {

    public static final DatabaseInitializer INSTANCE = new DatabaseInitializer();

    public DatabaseInitializer() {
        super(0);
    }

    @Override
    public AppDatabase invoke() {
        AppDatabase companion = AppDatabase.unusedInstance;
        Application app = App.instance;
        // App.instance must be set before invoke runs; a null value ends with an exception.
        if (app == null) {
            h_2.g("app");
            throw null;
        }
        Context applicationContext = app.getApplicationContext();
        h_2.b(applicationContext, "App.getInstance().applicationContext");
        return AppDatabase.getInstance(applicationContext);
    }
}
