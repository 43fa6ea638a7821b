// Stand-in for Play Billing's AcknowledgePurchaseParams (not served here): a developer payload, b purchase token.
package c.c.a.a;

public class a {
    public String a, b;

    public a(Object unused) {}
}
