package app.cache.store;

import com.elrolix.browser.data.database.AppDatabase;

public final class DatabaseHolder {
    public AppDatabase database;

    public DatabaseHolder() {
        // The database comes from the shared databaseLazy, not from a new build here.
        this.database = (AppDatabase) app.billing.subscription.DatabaseHolder.databaseLazy.getValue();
    }
}
