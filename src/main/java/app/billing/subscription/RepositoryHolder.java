/*
 * repositoryLazy invokes RepositoryFactory once, on first access, and keeps the result.
 */
package app.billing.subscription;

public final class RepositoryHolder {

    public static final RepositoryHolder INSTANCE = null;

    public static final kotlin.Lazy repositoryLazy = kotlin.LazyKt.lazy(RepositoryFactory.INSTANCE);
}
