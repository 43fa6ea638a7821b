// Stand-in for Play Billing's SkuDetailsResponseListener (not served here).
package c.c.a.a;

import java.util.List;

public interface k_2 {
    void a(g result, List<j_2> details);
}
