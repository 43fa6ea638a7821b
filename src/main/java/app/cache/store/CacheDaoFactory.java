package app.cache.store;

import com.elrolix.browser.data.database.AppDatabase;

public final class CacheDaoFactory implements n.a.a {

    public final n.a.a<AppDatabase> databaseProvider;

    @Override
    public Object get() {
        AppDatabase database = this.databaseProvider.get();
        return new StorageRepositoryImpl(database);
    }

    public CacheDaoFactory(n.a.a<AppDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }
}
