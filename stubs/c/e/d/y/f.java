// Stand-in for FirebaseRemoteConfig (not served here): nothing is fetched; b(key) reads the test-settable static map values, 0 when not set.
package c.e.d.y;

import c.e.b.c.t.e0;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class f {
    public static final Map<String, Long> values = new ConcurrentHashMap<>();
    public Executor b = Runnable::run;

    public long b(String key) {
        Long value = values.get(key);
        return value == null ? 0 : value;
    }

    public e0<Boolean> a() { return new e0<>(true, null); }
}
