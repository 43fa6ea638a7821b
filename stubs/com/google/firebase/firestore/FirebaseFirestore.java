// Stand-in for Cloud Firestore (not served here): an in-memory store; tests put documents in docs ("collection/document" -> fields).
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
    public static final Map<String, Map<String, Object>> docs = new ConcurrentHashMap<>();

    public static FirebaseFirestore getInstance() { return new FirebaseFirestore(); }

    public DocumentReference collection(String path) { return new DocumentReference(path); }
}
