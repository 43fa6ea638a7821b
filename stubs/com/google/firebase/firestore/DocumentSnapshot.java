// Stand-in for Firestore's DocumentSnapshot (not served here): the stored fields.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) { this.fields = fields; }

    public Object get(String field) { return fields.get(field); }
}
