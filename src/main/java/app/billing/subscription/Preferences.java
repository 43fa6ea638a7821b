/*
 * Reads and writes a few values in a private SharedPreferences file named after the package with a
 * _preference suffix. Every setter uses apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package app.billing.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class Preferences {

    public final SharedPreferences prefs;

    public Preferences(Context app) {
        SharedPreferences sharedPreferences = app.getSharedPreferences(app.getPackageName() + "_preference", Context.MODE_PRIVATE);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "app.getSharedPreferences\u2026e\", Context.MODE_PRIVATE)");
        prefs = sharedPreferences;
    }

    public final void savePassword(String password) {
        if (password == null) {
            Intrinsics.throwJavaNpe("password");
            throw null;
        }
        // Stored under the key isFirstLaunch, the same key getPassword reads.
        prefs.edit().putString("isFirstLaunch", password).apply();
    }

    public final String getPassword() {
        String prefString = prefs.getString("isFirstLaunch", "");
        // Falls back to an empty string when no value was saved or getString returns null.
        return prefString != null ? prefString : "";
    }


    public final boolean isFastAccess() {
        // Defaults to true when the key was never written; nothing in this class writes it.
        return prefs.getBoolean("isFastAccess", true);
    }

    public final void setAnotherActivity(boolean value) {
        prefs.edit().putBoolean("isAnotherActivity", value).apply();
    }

    public final void setLaunchNumber(int launchNumber) {
        prefs.edit().putInt("launchNumber", launchNumber).apply();
    }

}
