/*
 * Builds a new AdConfig on every get call, while the holder keeps one shared factory.
 */
package app.cache.store;

public final class AdConfigFactory implements javax.inject.Provider {

    @Override
    public Object get() {
        return new AdConfig();
    }

    public static final class AdConfigFactoryHolder {
        public static final AdConfigFactory instance = new AdConfigFactory();
    }

}
