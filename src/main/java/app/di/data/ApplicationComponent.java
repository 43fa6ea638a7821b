package app.di.data;

import android.app.Application;
import android.content.Context;

import app.billing.subscription.Analytics;
import app.billing.subscription.AnalyticsProvider;
import app.cache.store.AdConfig;
import app.cache.store.AdConfigFactory;
import app.cache.store.CacheDao;
import app.cache.store.CacheDaoFactory;
import app.cache.store.StorageRepositoryImpl;
import app.di.context.ContextDeps;
import app.main.TouchCountViewModel;
import app.main.TouchCountViewModelFactory;

import c.e.d.v.o_2;

import com.elrolix.browser.data.database.AppDatabase;

/**
 * App-wide component built from a ContextDeps. It is the AppComponent that FragmentComponent reads
 * from.
 */
public final class ApplicationComponent implements AppComponentFactory {

    public static class ContextProvider implements n.a.a<Context> {
        public final ContextDeps contextComponent;

        public ContextProvider(ContextDeps contextComponent) {
            this.contextComponent = contextComponent;
        }

        @Override
        public Context get() {
            Context c = contextComponent.getContext();
            o_2.m(c, "Cannot return null from a non-@Nullable component method");
            return c;
        }
    }

    public static class ApplicationSupplier implements n.a.a<Application> {
        public final ContextDeps contextComponent;

        public ApplicationSupplier(ContextDeps contextComponent) {
            this.contextComponent = contextComponent;
        }

        @Override
        public Application get() {
            Application a = contextComponent.getApplication();
            o_2.m(a, "Cannot return null from a non-@Nullable component method");
            return a;
        }
    }

    public n.a.a<StorageRepositoryImpl> repositoryFactory;
    public n.a.a<AppDatabase> databaseProvider;
    public n.a.a<CacheDao> repositoryProvider;
    public n.a.a<Context> contextProvider;
    public n.a.a<Analytics> analyticsProvider;
    /**
     * adProvider supplies TouchCountViewModel and sessionProvider supplies AdConfig.
     */
    public n.a.a<TouchCountViewModel> adProvider;
    public n.a.a<AdConfig> sessionProvider;
    public n.a.a<Application> applicationProvider;

    public final ContextDeps contextComponent;

    public static final class ApplicationComponentBuilder {
        public ContextDeps contextComponent;

        public ApplicationComponentBuilder() {
        }
    }

    /**
     * Wiring follows the dependencies. The context comes before the database, and the database
     * before the CacheDao factory. The Application comes before analytics. sessionProvider and
     * repositoryProvider come before the TouchCountViewModel factory, which takes both.
     */
    public ApplicationComponent(ContextDeps contextComponent) {
        this.contextComponent = contextComponent;
        contextProvider = new ContextProvider(contextComponent);
        databaseProvider = k.a.a.a(new DatabaseProvider(contextProvider));
        repositoryFactory = new CacheDaoFactory(databaseProvider);
        repositoryProvider = k.a.c_2.a(repositoryFactory);
        applicationProvider = new ApplicationSupplier(contextComponent);
        analyticsProvider = k.a.c_2.a(new AnalyticsProvider(applicationProvider));
        sessionProvider = k.a.c_2.a(AdConfigFactory.AdConfigFactoryHolder.instance);
        adProvider = new TouchCountViewModelFactory(sessionProvider, repositoryProvider);
    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    /**
     * Reads straight from contextComponent rather than through applicationProvider. Both end at
     * the same getApplication call.
     */
    @Override
    public Application getApplication() {
        Application a = contextComponent.getApplication();
        o_2.m(a, "Cannot return null from a non-@Nullable component method");
        return a;
    }

    @Override
    public CacheDao getRepository() {
        return repositoryProvider.get();
    }
}
