/*
 * Wires the providers that fragments use from two parent values, the Application and the
 * StorageRepository, both read through an AppComponent. The constructor builds the providers in
 * dependency order, and buildViewModelFactory packs the four view-model providers into a map keyed
 * by class. FileUtils, PermissionChecker and Analytics are wrapped in SingleCheck, so each
 * component keeps the first instance it makes. The view-model providers have no caching wrapper,
 * so whether get returns a new object is up to each factory.
 */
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
import app.cache.store.StorageRepository;
import app.contacts.ContactViewModel;
import app.contacts.ContactViewModelFactory;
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

public final class FragmentComponent implements ComponentFactory {

    public Provider<Application> applicationProvider;
    public Provider<StorageRepository> repositoryProvider;
    public Provider<ContactViewModel> contactViewModelProvider;
    public Provider<FileUtils> fileUtilsProvider;
    public Provider<FileViewModel> fileViewModelProvider;
    public Provider<ImageViewModel> imageViewModelProvider;
    public Provider<NoteListViewModel> noteListViewModelProvider;
    /**
     * Set by a field initializer, which runs before the constructor body; the constructor does not
     * replace it.
     */
    public Provider<PermissionChecker> permissionCheckerProvider = SingleCheck.provider(PermissionCheckerProvider.PermissionCheckerProviderHolder.INSTANCE);
    public Provider<Analytics> analyticsProvider;

    /**
     * Plain holder for the parent component with no build method; ComponentFactoryImpl constructs
     * FragmentComponent itself.
     */
    public static final class FragmentComponentBuilder {
        public AppComponent appComponent;

        public FragmentComponentBuilder() {
        }
    }

    /**
     * Asks the AppComponent for the Application on every get and throws NullPointerException when
     * it is null.
     */
    public static class ApplicationProvider implements Provider<Application> {
        public final AppComponent appComponent;

        public ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            Application application = appComponent.getApplication();
            Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }
    }

    /**
     * Same pattern for getRepository; it caches nothing itself, so whether one repository is
     * shared depends on the AppComponent.
     */
    public static class RepositoryProvider implements Provider<StorageRepository> {
        public final AppComponent appComponent;

        public RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StorageRepository get() {
            StorageRepository repository = appComponent.getRepository();
            Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable component method");
            return repository;
        }
    }

    /**
     * These two come first because every later provider takes one or both of them.
     */
    public FragmentComponent(AppComponent appComponent) {
        applicationProvider = new ApplicationProvider(appComponent);
        repositoryProvider = new RepositoryProvider(appComponent);
        // Contacts and notes take only the Application and the repository; files and images also
        // take FileUtils.
        contactViewModelProvider = new ContactViewModelFactory(applicationProvider, repositoryProvider);
        // Must be set before fileViewModelProvider and imageViewModelProvider, which both take it.
        fileUtilsProvider = SingleCheck.provider(FileUtilsProvider.FileUtilsProviderHolder.INSTANCE);
        fileViewModelProvider = new FileViewModelFactory(applicationProvider, repositoryProvider, fileUtilsProvider);
        imageViewModelProvider = new ImageViewModelFactory(applicationProvider, repositoryProvider, fileUtilsProvider);
        noteListViewModelProvider = new NoteListViewModelFactory(applicationProvider, repositoryProvider);
        // SingleCheck keeps the first Analytics, but unlike DoubleCheck it does not lock, so
        // concurrent first calls may each build one.
        analyticsProvider = SingleCheck.provider(new AnalyticsProvider(applicationProvider));
    }

    /**
     * Returns an empty builder whose appComponent must be set before ComponentFactoryImpl reads
     * it.
     */
    public static FragmentComponentBuilder builder() {
        return new FragmentComponentBuilder();
    }

    /**
     * Builds a MapViewModelFactory keyed by view-model class, with a new map on each call.
     * contactViewModelProvider supplies ContactViewModel, fileViewModelProvider FileViewModel,
     * imageViewModelProvider ImageViewModel, and noteListViewModelProvider NoteListViewModel.
     */
    public final MapViewModelFactory buildViewModelFactory() {
        // The public fields are read at call time, so the map holds whatever providers are
        // assigned now.
        Provider<ContactViewModel> contactProvider = contactViewModelProvider;
        Provider<FileViewModel> fileProvider = fileViewModelProvider;
        Provider<ImageViewModel> imageProvider = imageViewModelProvider;
        Provider<NoteListViewModel> noteProvider = noteListViewModelProvider;
        // Keys and providers alternate: four pairs, each checked for null by ImmutableMap.of.
        ImmutableMap map = ImmutableMap.of(
                ContactViewModel.class, contactProvider,
                FileViewModel.class, fileProvider,
                ImageViewModel.class, imageProvider,
                NoteListViewModel.class, noteProvider);
        // ImmutableMap.of also throws on duplicate keys; the four classes here are distinct.
        return new MapViewModelFactory(map);
    }
}
