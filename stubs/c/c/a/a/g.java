// Stand-in for Play Billing's BillingResult and its Builder a (not served here): a is the response code, b the debug message.
package c.c.a.a;

public class g {
    public int a;
    public String b;

    public static a a() { return new a(); }

    public static class a {
        public int a;
        public String b;

        public g a() {
            g result = new g();
            result.a = a;
            result.b = b;
            return result;
        }
    }
}
