// Stand-in for Play Billing's BillingFlowParams (not served here).
package c.c.a.a;

public class f {
    public String a, b, c, d, e;
    public int f;
    public j_2 g;
    public boolean h;
}
