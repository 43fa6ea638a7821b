package app.cache.store;

import com.elrolix.browser.data.database.AppDatabase;

public final class CacheDaoFactory implements javax.inject.Provider {

    public final javax.inject.Provider<AppDatabase> databaseProvider;

    @Override
    public Object get() {
        AppDatabase database = this.databaseProvider.get();
        return new StorageRepositoryImpl(database);
    }

    public CacheDaoFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }
}
