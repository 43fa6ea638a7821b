// Stand-in for Play services' Task implementation (not served here): a Task that also takes shrunk-name listeners.
package c.e.b.c.t;

import java.util.concurrent.Executor;

public class e0<T> extends com.google.android.gms.tasks.Task<T> {
    public e0(T result, Exception failure) { super(result, failure); }

    public void b(Executor executor, c_2<T> listener) { executor.execute(() -> listener.a(this)); }
}
