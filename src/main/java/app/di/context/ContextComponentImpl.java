/*
 * Supplies the Application and its application context from one given instance. The constructor
 * rejects null, wraps the instance in an InstanceFactory and builds a DoubleCheck provider over
 * AppContextProvider. getContext therefore computes the context on the first call and returns the
 * cached value afterwards, while getApplication returns the stored field directly.
 */
package app.di.context;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextComponentImpl implements ContextComponentFactory {

    public final Application application;
    public Provider<Application> applicationProvider;
    public Provider<Context> contextProvider;

    public static final class ContextComponentBuilder implements ContextComponentBuilderBase {
        public Application application;

        public ContextComponentBuilder() {
        }

    }

    public ContextComponentImpl(Application instance) {
        application = instance;
        // Throws NullPointerException on null; the field written above never escapes, because
        // construction fails.
        Preconditions.checkNotNull(instance, "instance cannot be null");
        applicationProvider = InstanceFactory.create(instance);
        // DoubleCheck locks on first use, so AppContextProvider.get runs at most once.
        contextProvider = DoubleCheck.provider(new AppContextProvider(applicationProvider));
    }

    /**
     * The builder exposes only a public application field; it has no build method.
     */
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
