package app.di.data;

import android.app.Application;

import app.cache.store.StorageRepository;

/**
 * Parent dependencies that a FragmentComponent reads: the Application and the StorageRepository.
 */
public interface AppComponent {

    Application getApplication();

    StorageRepository getRepository();

}
