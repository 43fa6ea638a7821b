// Stand-in for Yandex AppMetrica (not served here): nothing is sent; reported event names are kept in events (tests read it) and logged.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class YandexMetrica {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static void activate(Context context, YandexMetricaConfig config) { Log.d("YandexMetrica", "activate"); }

    public static void enableActivityAutoTracking(Application app) {}

    public static void reportEvent(String name, Map<String, Object> params) {
        events.add(name);
        Log.d("YandexMetrica", name);
    }
}
