/*
 * No-argument function that creates a new app.cache.store.DatabaseHolder on each invoke;
 * RepositoryHolder wraps it in a lazy, so it runs once.
 */
package app.billing.subscription;

import app.cache.store.DatabaseHolder;

public final class RepositoryFactory extends kotlin.jvm.internal.Lambda<DatabaseHolder> implements kotlin.jvm.functions.Function0<DatabaseHolder> {

    public static final RepositoryFactory INSTANCE = new RepositoryFactory();
    public RepositoryFactory() {
        super(0);
    }

    @Override
    public DatabaseHolder invoke() {
        return new DatabaseHolder();
    }

}
