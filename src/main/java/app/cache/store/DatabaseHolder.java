package app.cache.store;

import com.elrolix.browser.data.database.AppDatabase;

public final class DatabaseHolder {
    public AppDatabase database;

    public DatabaseHolder() {
        app.billing.subscription.DatabaseHolder provider = app.billing.subscription.DatabaseHolder.INSTANCE;
        // The database comes from DatabaseProvider.lazyDatabase, not from a new build here.
        this.database = (AppDatabase) app.billing.subscription.DatabaseHolder.databaseLazy.getValue();
    }
}
