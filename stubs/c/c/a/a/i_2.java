// Stand-in for Play Billing's PurchasesUpdatedListener (not served here).
package c.c.a.a;

import java.util.List;

public interface i_2 {
    void a(g result, List<h_2> purchases);
}
