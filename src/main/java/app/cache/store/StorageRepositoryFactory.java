/*
 * Turns an AppDatabase provider into StorageRepository instances: each get() asks the provider for
 * the database and wraps it in a new StorageRepositoryImpl, returned as Object.
 */
package app.cache.store;

import com.elrolix.browser.data.database.AppDatabase;

public final class StorageRepositoryFactory implements javax.inject.Provider {

    public final javax.inject.Provider<AppDatabase> databaseProvider;

    @Override
    public Object get() {
        AppDatabase database = this.databaseProvider.get();
        return new StorageRepositoryImpl(database);
    }

    public StorageRepositoryFactory(javax.inject.Provider<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }
}
