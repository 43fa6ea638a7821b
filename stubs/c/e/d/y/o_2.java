// Stand-in for Firebase Remote Config's component (not served here): b(namespace) gives the config.
package c.e.d.y;

public class o_2 {
    public f b(String namespace) { return new f(); }
}
