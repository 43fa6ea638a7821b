package app.di.context;

import android.app.Application;
import android.content.Context;

import c.e.d.v.o_2;

import o.p.c.h_2;

/**
 * Turns the Application into its application Context, so callers receive the app-wide context.
 */
public final class AppContextProvider implements n.a.a<Context> {

    public final n.a.a<Application> applicationProvider;

    public AppContextProvider(n.a.a<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        Application app = applicationProvider.get();
        // A null Application ends with an exception before getApplicationContext is called.
        if (app == null) {
            h_2.f("app");
            throw null;
        }
        Context applicationContext = app.getApplicationContext();
        h_2.b(applicationContext, "app.applicationContext");
        o_2.m(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
        return applicationContext;
    }
}
