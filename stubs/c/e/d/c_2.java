// Stand-in for FirebaseApp (not served here): g(context) sets up the default app, c() returns it, d_4.a(type) makes a component.
package c.e.d;

import android.content.Context;
import c.e.d.y.o_2;

public class c_2 {
    static c_2 app;
    public Context a_5;
    public c_2 d_4 = this;

    public static void g(Context context) {
        app = new c_2();
        app.a_5 = context;
    }

    public static c_2 c() { return app; }

    public void a() {}

    public <T> T a(Class<T> type) { return type.cast(new o_2()); }
}
