/*
 * Links one loader back to the AdManager that created it, reading the manager's adRequest,
 * pendingAction and closeAction fields at call time instead of copying them. AdManager builds it
 * in its constructor and assigns it to loader.d_4.
 */
package app.billing.subscription;

import android.util.Log;

public final class InterstitialListener extends c.e.b.c.f.a {

    public final c.e.b.c.e loader;
    public final AdManager manager;

    public InterstitialListener(c.e.b.c.e loader, AdManager manager) {
        this.loader = loader;
        this.manager = manager;
    }

    // Requests the next ad and runs the pending action.
    @Override
    public void c() {
        c.e.b.c.e adLoader = loader;
        c.e.b.c.f.c_2 adRequest = manager.adRequest;

        // Same branch on adLoader.b as in AdManager: call loader.a directly, or only keep the
        // request in e.
        if (adLoader.b) {
            adLoader.a.a(adRequest);
        } else {
            adLoader.e = adRequest;
        }

        // Read after the request is issued, so the action runs second; a null action is skipped.
        kotlin.jvm.functions.Function0<kotlin.Unit> action = manager.pendingAction;
        if (action != null) {
            action.invoke();
        }
    }

    // Runs the close action.
    @Override
    public void g() {
        kotlin.jvm.functions.Function0<kotlin.Unit> closeAction = manager.closeAction;
        if (closeAction != null) {
            closeAction.invoke();
        }
    }

    // Logs the error code.
    @Override
    public void d(int code) {
        // Logged under the tag !!! with no other handling; pendingAction is not run on this path.
        Log.e("!!!", "Error = " + code);
    }

}
