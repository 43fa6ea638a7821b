/*
 * Wires ContactViewModel for injection from an Application provider and a StorageRepository
 * provider; because it is typed as Provider<ContactViewModel>, callers of get() need no cast.
 */
package app.contacts;

import android.app.Application;

import app.cache.store.StorageRepository;

import javax.inject.Provider;

/**
 * Each get() builds a new ContactViewModel from the providers' current values.
 */
public final class ContactViewModelFactory implements Provider<ContactViewModel> {
    public final Provider<Application> applicationProvider;

    public final Provider<StorageRepository> repositoryProvider;

    @Override
    public ContactViewModel get() {
        // Java evaluates arguments left to right, so the application provider is asked before the
        // repository provider.
        return new ContactViewModel(applicationProvider.get(), repositoryProvider.get());
    }

    public ContactViewModelFactory(Provider<Application> applicationProvider, Provider<StorageRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }
}
