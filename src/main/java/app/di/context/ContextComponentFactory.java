/*
 * Extends ContextDeps and offers a static slot, ContextComponentFactoryImpl.current, for the
 * ContextDeps in use; it is null until assigned.
 */
package app.di.context;

public interface ContextComponentFactory extends ContextDeps {

    interface ContextComponentBuilderBase {

    }

    final class ContextComponentFactoryImpl {

        public static ContextDeps current;
        public static final ContextComponentFactoryImpl INSTANCE = new ContextComponentFactoryImpl();
    }

    ContextComponentFactoryImpl contextFactory = ContextComponentFactoryImpl.INSTANCE;

}
