// Stand-in for Play Billing's buy-intent job (not served here): the client never runs it.
package c.c.a.a;

public class n_2 {
    public n_2(d client, int apiVersion, String sku, String type, android.os.Bundle extras) {}
}
