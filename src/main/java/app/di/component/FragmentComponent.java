package app.di.component;

import android.app.Application;

import app.billing.subscription.Analytics;
import app.billing.subscription.AnalyticsProvider;
import app.billing.subscription.FileUtils;
import app.billing.subscription.FileUtilsProvider;
import app.billing.subscription.PermissionChecker;
import app.billing.subscription.PermissionCheckerProvider;
import app.browser.files.FileViewModel;
import app.browser.files.FileViewModelFactory;
import app.cache.store.CacheDao;
import app.contacts.ContactViewModel;
import app.contacts.ContactsPresenterFactory;
import app.di.data.AppComponent;
import app.notes.viewer.NoteListViewModel;
import app.notes.viewer.NoteListViewModelFactory;
import app.dornelin.ImageViewModelFactory;
import app.dornelin.ImageViewModel;
import app.ui.factory.MapViewModelFactory;

import com.google.common.collect.ImmutableMap;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the providers for fragment-level objects, all drawn from one AppComponent.
 */
public final class FragmentComponent implements ComponentFactory {

    public Provider<Application> applicationProvider;
    public Provider<CacheDao> repositoryProvider;
    public Provider<ContactViewModel> sessionStoreProvider;
    public Provider<FileUtils> fileUtilsProvider;
    public Provider<FileViewModel> analyticsProvider;
    public Provider<ImageViewModel> settingsProvider;
    public Provider<NoteListViewModel> bannerProvider;
    /**
     * Set at declaration, so it exists before the constructor runs and is not rebuilt there.
     */
    public Provider<PermissionChecker> permissionCheckerProvider = SingleCheck.provider(PermissionCheckerProvider.PermissionCheckerProviderHolder.INSTANCE);
    public Provider<Analytics> analyticsHolderProvider;

    public static final class FragmentComponentBuilder {
        public AppComponent appComponent;

        public FragmentComponentBuilder() {
        }
    }

    /**
     * Looks the Application up on each get call rather than holding the first value.
     */
    public static class ApplicationProvider implements Provider<Application> {
        public final AppComponent appComponent;

        public ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            Application a = appComponent.getApplication();
            Preconditions.checkNotNull(a, "Cannot return null from a non-@Nullable component method");
            return a;
        }
    }

    public static class RepositoryProvider implements Provider<CacheDao> {
        public final AppComponent appComponent;

        public RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CacheDao get() {
            CacheDao r = appComponent.getRepository();
            Preconditions.checkNotNull(r, "Cannot return null from a non-@Nullable component method");
            return r;
        }
    }

    /**
     * Order matters: applicationProvider and repositoryProvider come first because the factories
     * below take them as arguments. Moving them later would pass null into those factories.
     */
    public FragmentComponent(AppComponent appComponent) {
        applicationProvider = new ApplicationProvider(appComponent);
        repositoryProvider = new RepositoryProvider(appComponent);
        sessionStoreProvider = new ContactsPresenterFactory(applicationProvider, repositoryProvider);
        // Must be set before analyticsProvider and settingsProvider, which both take it.
        fileUtilsProvider = SingleCheck.provider(FileUtilsProvider.FileUtilsProviderHolder.INSTANCE);
        analyticsProvider = new FileViewModelFactory(applicationProvider, repositoryProvider, fileUtilsProvider);
        settingsProvider = new ImageViewModelFactory(applicationProvider, repositoryProvider, fileUtilsProvider);
        bannerProvider = new NoteListViewModelFactory(applicationProvider, repositoryProvider);
        analyticsHolderProvider = SingleCheck.provider(new AnalyticsProvider(applicationProvider));
    }

    public static FragmentComponentBuilder builder() {
        return new FragmentComponentBuilder();
    }

    /**
     * Builds a MapViewModelFactory keyed by view-model class, with a new map on each call.
     * sessionStoreProvider supplies ContactViewModel, analyticsProvider FileViewModel,
     * settingsProvider ImageViewModel, and bannerProvider NoteListViewModel.
     */
    public final MapViewModelFactory buildDependencies() {
        Provider<ContactViewModel> contactProvider = sessionStoreProvider;
        Provider<FileViewModel> fileProvider = analyticsProvider;
        Provider<ImageViewModel> imageProvider = settingsProvider;
        Provider<NoteListViewModel> noteProvider = bannerProvider;
        // Keys and providers alternate: four pairs, each checked for null by ImmutableMap.of.
        ImmutableMap map = ImmutableMap.of(
                ContactViewModel.class, contactProvider,
                FileViewModel.class, fileProvider,
                ImageViewModel.class, imageProvider,
                NoteListViewModel.class, noteProvider);
        return new MapViewModelFactory(map);
    }
}
