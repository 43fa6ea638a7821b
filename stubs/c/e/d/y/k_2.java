// Stand-in for FirebaseRemoteConfigSettings and its Builder b (not served here).
package c.e.d.y;

public class k_2 {
    public k_2(b builder, Object unused) {}

    public static class b {
        public void a(long minimumFetchIntervalSeconds) {}
    }
}
