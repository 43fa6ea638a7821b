package app.dornelin;

import android.app.Application;

import app.cache.store.StorageRepository;
import app.billing.subscription.FileUtils;

import javax.inject.Provider;

/**
 * Builds a new ImageViewModel on each get() call.
 */
public final class GalleryViewModelFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<StorageRepository> repositoryProvider;
    public final Provider<FileUtils> storeProvider;

    @Override
    public Object get() {
        // Each call fetches all three dependencies again; nothing is cached here.
        Application application = this.applicationProvider.get();
        StorageRepository cacheDao = this.repositoryProvider.get();
        FileUtils fileUtils = this.storeProvider.get();
        return new ImageViewModel(application, cacheDao, fileUtils);
    }

    public GalleryViewModelFactory(Provider<Application> aVar, Provider<StorageRepository> aVar2, Provider<FileUtils> aVar3) {
        this.applicationProvider = aVar;
        this.repositoryProvider = aVar2;
        this.storeProvider = aVar3;
    }
}
