/*
 * Returns a new PermissionChecker per get; FragmentComponent wraps the shared INSTANCE in
 * SingleCheck, keeping one checker per component.
 */
package app.billing.subscription;

public final class PermissionCheckerProvider implements javax.inject.Provider<PermissionChecker> {

    @Override
    public PermissionChecker get() {
        return new PermissionChecker();
    }

    public static final class PermissionCheckerProviderHolder {

        public static final PermissionCheckerProvider INSTANCE = new PermissionCheckerProvider();
    }

}
