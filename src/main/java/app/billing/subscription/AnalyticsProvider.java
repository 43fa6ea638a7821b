/*
 * Builds a new Analytics from applicationProvider's Application on each get; both components wrap
 * it in SingleCheck, so they reuse the first instance.
 */
package app.billing.subscription;

import android.app.Application;

public final class AnalyticsProvider implements javax.inject.Provider<Analytics> {

    public final javax.inject.Provider<Application> applicationProvider;

    @Override
    public Analytics get() {
        return new Analytics(applicationProvider.get());
    }

    public AnalyticsProvider(javax.inject.Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

}
