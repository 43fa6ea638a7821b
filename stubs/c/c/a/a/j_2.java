// Stand-in for Play Billing's SkuDetails (not served here): only a test makes one, from a product JSON; a() is productId, b() packageName.
package c.c.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j_2 {
    public JSONObject b;

    public j_2(String json) throws JSONException { b = new JSONObject(json); }

    public String a() { return b.optString("productId"); }

    public String b() { return b.optString("packageName"); }
}
