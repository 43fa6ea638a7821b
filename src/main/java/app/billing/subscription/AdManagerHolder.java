/*
 * Static slot for one shared AdManager; it is null until something assigns it.
 */
package app.billing.subscription;

public final class AdManagerHolder {

    public static AdManager manager;
}
