// Stand-in for Play services' shrunk static helpers (not served here): error logs, a map-entry null check, and running a Callable on an Executor.
package c.e.b.c.j.s;

import android.util.Log;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class f {
    public static void j3(String message, Throwable t) { Log.e("Ads", message, t); }
    public static void Z2(String message, Throwable t) { Log.e("Ads", message, t); }

    public static void r(Object key, Object value) {
        if (key == null || value == null) throw new NullPointerException("null key or value: " + key + "=" + value);
    }

    public static void g(Executor executor, Callable<?> job) { executor.execute(new FutureTask<>(job)); }
}
