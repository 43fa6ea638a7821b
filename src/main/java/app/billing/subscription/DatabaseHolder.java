/*
 * databaseLazy runs DatabaseInitializer once, on first access to its value.
 */
package app.billing.subscription;

public final class DatabaseHolder {

    public static final DatabaseHolder INSTANCE = null;

    public static final kotlin.Lazy databaseLazy = kotlin.LazyKt.lazy(DatabaseInitializer.INSTANCE);
}
