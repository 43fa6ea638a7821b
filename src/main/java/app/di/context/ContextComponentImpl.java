package app.di.context;

import android.app.Application;
import android.content.Context;

import c.e.d.v.o_2;

public final class ContextComponentImpl implements ContextComponentFactory {

    public final Application application;
    public n.a.a<Application> applicationProvider;
    public n.a.a<Context> contextProvider;

    public static final class ContextComponentBuilder implements ContextComponentBuilderBase {
        public Application application;

        public ContextComponentBuilder() {
        }

    }

    /**
     * The field is assigned before the null check runs.
     */
    public ContextComponentImpl(Application instance) {
        application = instance;
        o_2.m(instance, "instance cannot be null");
        // getApplication returns the stored field directly. getContext goes through
        // contextProvider, which is built on applicationProvider.
        applicationProvider = new k.a.b(instance);
        contextProvider = k.a.a.a(new AppContextProvider(applicationProvider));
    }

    public static ContextComponentBuilderBase builder() {
        return new ContextComponentBuilder();
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }
}
