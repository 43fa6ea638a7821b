// Stand-in for Play Billing's BillingClientStateListener (not served here): a(result) setup finished, b() disconnected.
package c.c.a.a;

public interface e {
    void a(g result);
    void b();
}
