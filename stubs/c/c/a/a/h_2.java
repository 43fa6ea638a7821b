// Stand-in for Play Billing's Purchase (not served here): only a test makes one, from a purchase JSON; a() is 1 (purchased) for purchaseState 0, 2 (pending) for 4, else 0.
package c.c.a.a;

import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class h_2 {
    public JSONObject c;

    public h_2(String json) throws JSONException { c = new JSONObject(json); }

    public int a() {
        int state = c.optInt("purchaseState");
        return state == 0 ? 1 : state == 4 ? 2 : 0;
    }

    public boolean b() { return c.optBoolean("acknowledged", true); }

    public static class a {
        public List<h_2> a;

        public a(g result, List<h_2> purchases) { a = purchases; }
    }
}
