/*
 * Resolves a Context and returns AppDatabase.getInstance for it, throwing NullPointerException
 * when the context or the result is null. ApplicationComponent wraps it in DoubleCheck, so get
 * runs once per component.
 */
package app.di.data;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.elrolix.browser.data.database.AppDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseProvider implements Provider<AppDatabase> {
    public final Provider<Context> contextProvider;

    public DatabaseProvider(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        Context context = contextProvider.get();
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
        AppDatabase database = AppDatabase.getInstance(context);
        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
        return database;
    }
}
