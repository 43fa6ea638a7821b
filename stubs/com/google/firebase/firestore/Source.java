// Stand-in for Firestore's Source (not served here): both read the same in-memory store.
package com.google.firebase.firestore;

public enum Source { CACHE, SERVER }
