/*
 * Static slot for one shared Preferences, null until assigned.
 */
package app.billing.subscription;

public final class PreferencesHolder {

    public static Preferences preferences;

}
