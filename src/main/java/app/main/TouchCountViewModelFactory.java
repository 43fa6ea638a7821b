/*
 * Builds a new TouchCountViewModel on each get call.
 */
package app.main;

import app.cache.store.AdConfig;
import app.cache.store.StorageRepository;

import javax.inject.Provider;

public final class TouchCountViewModelFactory implements Provider<TouchCountViewModel> {
    public final Provider<AdConfig> adConfigProvider;
    public final Provider<StorageRepository> repositoryProvider;

    @Override
    public TouchCountViewModel get() {
        // Both providers are asked at this moment, so each view model gets whatever they supply
        // when get runs, not when the factory was built.
        return new TouchCountViewModel(adConfigProvider.get(), repositoryProvider.get());
    }

    public TouchCountViewModelFactory(Provider<AdConfig> adConfigProvider, Provider<StorageRepository> repositoryProvider) {
        this.adConfigProvider = adConfigProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
