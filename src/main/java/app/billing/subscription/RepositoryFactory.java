package app.billing.subscription;

import app.cache.store.Repository;

/**
 * Creates a new Repository on each invoke call.
 */
public final class RepositoryFactory extends o.p.c.i_2 implements o.p.b.a<Repository> {

    public static final RepositoryFactory INSTANCE = new RepositoryFactory();
    public RepositoryFactory() {
        super(0);
    }

    @Override
    public Repository invoke() {
        return new Repository();
    }

}
