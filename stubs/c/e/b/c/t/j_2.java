// Stand-in for Play services' TaskExecutors (not served here): a is the main-thread executor.
package c.e.b.c.t;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public class j_2 {
    public static final Executor a = job -> new Handler(Looper.getMainLooper()).post(job);
}
