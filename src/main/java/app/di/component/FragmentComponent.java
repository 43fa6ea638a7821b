package app.di.component;

import android.app.Application;

import app.billing.subscription.Analytics;
import app.billing.subscription.AnalyticsProvider;
import app.billing.subscription.FileUtils;
import app.billing.subscription.FileUtilsProvider;
import app.billing.subscription.PermissionChecker;
import app.billing.subscription.PermissionCheckerProvider;
import app.browser.files.FileViewModel;
import app.browser.files.ViewModelProviderFactory;
import app.cache.store.CacheDao;
import app.contacts.ContactViewModel;
import app.contacts.ContactsPresenterFactory;
import app.di.data.AppComponent;
import app.notes.viewer.NoteListViewModel;
import app.notes.viewer.NoteListViewModelFactory;
import app.dornelin.GalleryViewModelFactory;
import app.dornelin.ImageViewModel;
import app.ui.factory.MapViewModelFactory;

import c.e.d.v.o_2;

/**
 * Holds the providers for fragment-level objects, all drawn from one AppComponent.
 */
public final class FragmentComponent implements ComponentFactory {

    public n.a.a<Application> applicationProvider;
    public n.a.a<CacheDao> repositoryProvider;
    public n.a.a<ContactViewModel> sessionStoreProvider;
    public n.a.a<FileUtils> fileUtilsProvider;
    public n.a.a<FileViewModel> analyticsProvider;
    public n.a.a<ImageViewModel> settingsProvider;
    public n.a.a<NoteListViewModel> bannerProvider;
    /**
     * Set at declaration, so it exists before the constructor runs and is not rebuilt there.
     */
    public n.a.a<PermissionChecker> permissionCheckerProvider = k.a.c_2.a(PermissionCheckerProvider.PermissionCheckerProviderHolder.INSTANCE);
    public n.a.a<Analytics> analyticsHolderProvider;

    public static final class FragmentComponentBuilder {
        public AppComponent appComponent;

        public FragmentComponentBuilder() {
        }
    }

    /**
     * Looks the Application up on each get call rather than holding the first value.
     */
    public static class ApplicationProvider implements n.a.a<Application> {
        public final AppComponent appComponent;

        public ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            Application a = appComponent.getApplication();
            o_2.m(a, "Cannot return null from a non-@Nullable component method");
            return a;
        }
    }

    public static class RepositoryProvider implements n.a.a<CacheDao> {
        public final AppComponent appComponent;

        public RepositoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CacheDao get() {
            CacheDao r = appComponent.getRepository();
            o_2.m(r, "Cannot return null from a non-@Nullable component method");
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
        fileUtilsProvider = k.a.c_2.a(FileUtilsProvider.FileUtilsProviderHolder.INSTANCE);
        analyticsProvider = new ViewModelProviderFactory(applicationProvider, repositoryProvider, fileUtilsProvider);
        settingsProvider = new GalleryViewModelFactory(applicationProvider, repositoryProvider, fileUtilsProvider);
        bannerProvider = new NoteListViewModelFactory(applicationProvider, repositoryProvider);
        analyticsHolderProvider = k.a.c_2.a(new AnalyticsProvider(applicationProvider));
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
        n.a.a<ContactViewModel> contactProvider = sessionStoreProvider;
        n.a.a<FileViewModel> fileProvider = analyticsProvider;
        n.a.a<ImageViewModel> imageProvider = settingsProvider;
        n.a.a<NoteListViewModel> noteProvider = bannerProvider;
        c.e.b.c.j.s.f.r(ContactViewModel.class, contactProvider);
        c.e.b.c.j.s.f.r(FileViewModel.class, fileProvider);
        c.e.b.c.j.s.f.r(ImageViewModel.class, imageProvider);
        c.e.b.c.j.s.f.r(NoteListViewModel.class, noteProvider);
        // Keys and providers alternate in this array: four pairs, one for each call above.
        c.e.c.b.h_2 map = c.e.c.b.h_2.c(4, new Object[]{
                ContactViewModel.class, contactProvider,
                FileViewModel.class, fileProvider,
                ImageViewModel.class, imageProvider,
                NoteListViewModel.class, noteProvider});
        return new MapViewModelFactory(map);
    }
}
