package app.dornelin;

import android.app.Application;

import app.cache.store.CacheDao;
import app.billing.subscription.FileUtils;

/**
 * Builds a new ImageViewModel on each get() call.
 */
public final class GalleryViewModelFactory implements n.a.a {
    public final n.a.a<Application> applicationProvider;
    public final n.a.a<CacheDao> repositoryProvider;
    public final n.a.a<FileUtils> storeProvider;

    @Override
    public Object get() {
        // Each call fetches all three dependencies again; nothing is cached here.
        Application application = this.applicationProvider.get();
        CacheDao cacheDao = this.repositoryProvider.get();
        FileUtils fileUtils = this.storeProvider.get();
        return new ImageViewModel(application, cacheDao, fileUtils);
    }

    public GalleryViewModelFactory(n.a.a<Application> aVar, n.a.a<CacheDao> aVar2, n.a.a<FileUtils> aVar3) {
        this.applicationProvider = aVar;
        this.repositoryProvider = aVar2;
        this.storeProvider = aVar3;
    }
}
