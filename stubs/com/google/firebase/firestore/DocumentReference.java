// Stand-in for Firestore's DocumentReference (not served here): get() reads FirebaseFirestore.docs; a document nobody stored fails.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import java.util.Map;

public class DocumentReference {
    final String path;

    DocumentReference(String path) { this.path = path; }

    public DocumentReference document(String id) { return new DocumentReference(path + "/" + id); }

    public Task<DocumentSnapshot> get(Source source) {
        Map<String, Object> fields = FirebaseFirestore.docs.get(path);
        if (fields == null) return new Task<>(null, new Exception("No document " + path + " (" + source + ")"));
        return new Task<>(new DocumentSnapshot(fields), null);
    }
}
