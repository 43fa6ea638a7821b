/*
 * Turns the Application from applicationProvider into its application context, throwing
 * NullPointerException when either is null. ContextComponentImpl wraps it in DoubleCheck, so this
 * lookup runs once per component.
 */
package app.di.context;

import android.app.Application;
import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextProvider implements Provider<Context> {

    public final Provider<Application> applicationProvider;

    public AppContextProvider(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // Runs on each get; caching is left to the DoubleCheck wrapper.
        Application app = applicationProvider.get();
        if (app == null) {
            Intrinsics.throwJavaNpe("app");
            throw null;
        }
        Context applicationContext = app.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "app.applicationContext");
        Preconditions.checkNotNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
        return applicationContext;
    }
}
