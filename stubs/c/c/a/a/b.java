// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not served here).
package c.c.a.a;

public interface b {
    void a(g result);
}
