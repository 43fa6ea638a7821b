package app.billing.subscription;

import android.app.Application;

/**
 * Each get call builds a new Analytics from the current Application.
 */
public final class AnalyticsProvider implements n.a.a<Analytics> {

    public final n.a.a<Application> applicationProvider;

    @Override
    public Analytics get() {
        return new Analytics(applicationProvider.get());
    }

    public AnalyticsProvider(n.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

}
