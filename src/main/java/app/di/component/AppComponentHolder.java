package app.di.component;

import app.di.data.AppComponent;

/**
 * Gives access to the app-wide component that supplies Application and StorageRepository.
 */
public interface AppComponentHolder {
    AppComponent getAppComponent();
}
