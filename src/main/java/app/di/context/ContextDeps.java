/*
 * Two accessors, the Application and a Context, which ApplicationComponent's adapter providers
 * read.
 */
package app.di.context;

import android.app.Application;
import android.content.Context;

public interface ContextDeps {
    Application getApplication();

    Context getContext();

}
