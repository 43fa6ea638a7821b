// Stand-in for Firebase Cloud Messaging (not served here): no push arrives; subscribed topics are kept in topics (tests read it) and logged.
package com.google.firebase.messaging;

import android.util.Log;
import com.google.firebase.iid.FirebaseInstanceId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseMessaging {
    public static final List<String> topics = Collections.synchronizedList(new ArrayList<>());
    public FirebaseInstanceId b = new FirebaseInstanceId();

    public static FirebaseMessaging a() { return new FirebaseMessaging(); }

    public static FirebaseMessaging getInstance() { return a(); }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "topic " + topic);
    }
}
