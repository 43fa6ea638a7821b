package app.cache.store;

import app.billing.subscription.DatabaseProvider;

import com.elrolix.browser.data.database.AppDatabase;

public final class DatabaseHolder {
    public AppDatabase database;

    public DatabaseHolder() {
        DatabaseProvider provider = DatabaseProvider.INSTANCE;
        // The database comes from DatabaseProvider.lazyDatabase, not from a new build here.
        this.database = (AppDatabase) DatabaseProvider.lazyDatabase.getValue();
    }
}
