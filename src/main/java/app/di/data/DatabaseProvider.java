package app.di.data;

import android.content.Context;

import c.e.d.v.o_2;

import com.elrolix.browser.data.database.AppDatabase;

import o.p.c.h_2;

/**
 * Supplies the AppDatabase for whatever Context the context provider returns.
 */
public final class DatabaseProvider implements n.a.a<AppDatabase> {
    public final n.a.a<Context> contextProvider;

    public DatabaseProvider(n.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        Context context = contextProvider.get();
        // A null Context ends here with an exception instead of reaching getInstance.
        if (context == null) {
            h_2.f("context");
            throw null;
        }
        AppDatabase a = AppDatabase.unusedInstance;
        AppDatabase r = AppDatabase.getInstance(context);
        o_2.m(r, "Cannot return null from a non-@Nullable @Provides method");
        return r;
    }
}
