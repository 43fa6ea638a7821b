/*
 * Routes a click on a welcome button to the fragment by an action code fixed at construction: 0
 * flips one page forward, 1 goes to setting a password, and any other code throws on click.
 */
package com.elrolix.browser.ui.welcome;

import android.view.View;

public final class WelcomeClickListener implements View.OnClickListener {

    public final WelcomeFragment fragment;

    public final int action;

    public WelcomeClickListener(int action, WelcomeFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Mask 1 makes flipPageWithDefault ignore the passed false, so this flips forward.
                WelcomeFragment.flipPageWithDefault(fragment, false, 1);
                break;
            case 1:
                WelcomeFragment.navigateToSetPassword(fragment);
                break;
            default:
                throw null;
        }
    }
}
