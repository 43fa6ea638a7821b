// Stand-in for Play Billing's fixed results (not served here), with the public response codes.
package c.c.a.a;

public class u {
    public static final g b = z(-2), c_4 = z(3), d = z(5), g_3 = z(5), h = z(5), i = z(5), j = z(6), k = z(5), l = z(5),
            m = z(0), n = z(-1), o = z(-3), p = z(-2), q = z(-2);

    static g z(int code) {
        g result = new g();
        result.a = code;
        return result;
    }
}
