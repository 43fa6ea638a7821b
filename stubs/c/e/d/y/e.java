// Stand-in for Firebase Remote Config's set-settings job (not served here): the settings change nothing here.
package c.e.d.y;

import java.util.concurrent.Callable;

public class e implements Callable<Void> {
    public e(f config, k_2 settings) {}

    public Void call() { return null; }
}
