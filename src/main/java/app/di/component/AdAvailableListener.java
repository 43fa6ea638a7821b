/*
 * Single-method callback that is given an AdManager when onAdAvailable is called.
 */
package app.di.component;

import app.billing.subscription.AdManager;

public interface AdAvailableListener {
    void onAdAvailable(AdManager adManager);
}
