/*
 * Returns a new FileUtils per get; FragmentComponent wraps the shared INSTANCE in SingleCheck,
 * keeping one per component.
 */
package app.billing.subscription;

public final class FileUtilsProvider implements javax.inject.Provider<FileUtils> {

    @Override
    public FileUtils get() {
        return new FileUtils();
    }

    public static final class FileUtilsProviderHolder {
        public static final FileUtilsProvider INSTANCE = new FileUtilsProvider();
    }
}
