/*
 * Builds the app-level object graph from one ContextDeps: a context, one AppDatabase, a
 * StorageRepository, Analytics, AdConfig and a TouchCountViewModel factory. Context and
 * Application are read from the ContextDeps on each use through two small adapter providers that
 * reject null. The database is wrapped in DoubleCheck, so it is created once even when first calls
 * overlap, while the repository, Analytics and AdConfig use SingleCheck. getRepository hands the
 * cached repository to child components such as FragmentComponent.
 */
package app.di.data;

import android.app.Application;
import android.content.Context;

import app.billing.subscription.Analytics;
import app.billing.subscription.AnalyticsProvider;
import app.cache.store.AdConfig;
import app.cache.store.AdConfigFactory;
import app.cache.store.StorageRepository;
import app.cache.store.StorageRepositoryFactory;
import app.cache.store.StorageRepositoryImpl;
import app.di.context.ContextDeps;
import app.main.TouchCountViewModel;
import app.main.TouchCountViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import com.elrolix.browser.data.database.AppDatabase;

public final class ApplicationComponent implements AppComponentFactory {

    /**
     * Asks contextComponent for its Context on every get; a null result throws
     * NullPointerException.
     */
    public static class ContextProvider implements Provider<Context> {
        public final ContextDeps contextComponent;

        public ContextProvider(ContextDeps contextComponent) {
            this.contextComponent = contextComponent;
        }

        @Override
        public Context get() {
            Context context = contextComponent.getContext();
            Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * Same pattern for the Application.
     */
    public static class ApplicationSupplier implements Provider<Application> {
        public final ContextDeps contextComponent;

        public ApplicationSupplier(ContextDeps contextComponent) {
            this.contextComponent = contextComponent;
        }

        @Override
        public Application get() {
            Application application = contextComponent.getApplication();
            Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }
    }

    /**
     * The unwrapped factory; repositoryProvider is the cached view over it.
     */
    public Provider<StorageRepositoryImpl> repositoryFactory;
    public Provider<AppDatabase> databaseProvider;
    public Provider<StorageRepository> repositoryProvider;
    public Provider<Context> contextProvider;
    public Provider<Analytics> analyticsProvider;
    /**
     * touchCountViewModelProvider supplies TouchCountViewModel and adConfigProvider supplies AdConfig.
     */
    public Provider<TouchCountViewModel> touchCountViewModelProvider;
    public Provider<AdConfig> adConfigProvider;
    public Provider<Application> applicationProvider;

    /**
     * Kept so that getApplication can read it directly instead of going through
     * applicationProvider.
     */
    public final ContextDeps contextComponent;

    public static final class ApplicationComponentBuilder {
        public ContextDeps contextComponent;

        public ApplicationComponentBuilder() {
        }

        public ApplicationComponentBuilder contextComponent(ContextDeps contextComponent) {
            // Rejects null at once with NullPointerException, before build is called.
            this.contextComponent = Preconditions.checkNotNull(contextComponent);
            return this;
        }

        public ApplicationComponent build() {
            // Throws IllegalStateException when contextComponent was never set.
            Preconditions.checkBuilderRequirement(contextComponent, ContextDeps.class);
            return new ApplicationComponent(contextComponent);
        }
    }

    /**
     * Wiring follows the dependencies. The context comes before the database, and the database
     * before the StorageRepository factory. The Application comes before analytics. adConfigProvider and
     * repositoryProvider come before the TouchCountViewModel factory, which takes both.
     */
    public ApplicationComponent(ContextDeps contextComponent) {
        this.contextComponent = contextComponent;
        contextProvider = new ContextProvider(contextComponent);
        // AppDatabase.getInstance runs at most once per component, because DoubleCheck locks on
        // first use.
        databaseProvider = DoubleCheck.provider(new DatabaseProvider(contextProvider));
        repositoryFactory = new StorageRepositoryFactory(databaseProvider);
        // The raw cast lets a Provider<StorageRepositoryImpl> act as a
        // Provider<StorageRepository>; SingleCheck then keeps the first repository.
        repositoryProvider = SingleCheck.provider((Provider) repositoryFactory);
        applicationProvider = new ApplicationSupplier(contextComponent);
        analyticsProvider = SingleCheck.provider(new AnalyticsProvider(applicationProvider));
        adConfigProvider = SingleCheck.provider(AdConfigFactory.AdConfigFactoryHolder.instance);
        // Not wrapped in a caching provider, so each get goes through the factory with the shared
        // AdConfig and repository.
        touchCountViewModelProvider = new TouchCountViewModelFactory(adConfigProvider, repositoryProvider);
    }

    public static ApplicationComponentBuilder builder() {
        return new ApplicationComponentBuilder();
    }

    @Override
    public Application getApplication() {
        // Bypasses applicationProvider but applies the same null check.
        Application application = contextComponent.getApplication();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        return application;
    }

    @Override
    public StorageRepository getRepository() {
        // After the first call, repeated calls return the repository stored by SingleCheck.
        return repositoryProvider.get();
    }
}
