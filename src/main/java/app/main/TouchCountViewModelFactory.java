package app.main;

import app.cache.store.AdConfig;
import app.cache.store.StorageRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new view model from whatever both providers return at that moment.
 */
public final class TouchCountViewModelFactory implements Provider<TouchCountViewModel> {
    public final Provider<AdConfig> adRepositoryProvider;
    public final Provider<StorageRepository> repositoryProvider;

    @Override
    public TouchCountViewModel get() {
        return new TouchCountViewModel(adRepositoryProvider.get(), repositoryProvider.get());
    }

    public TouchCountViewModelFactory(Provider<AdConfig> adRepositoryProvider, Provider<StorageRepository> repositoryProvider) {
        this.adRepositoryProvider = adRepositoryProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
