// Stand-in for Play services' Task (not served here): made already complete; listeners run later on the main looper, as the real ones do by default.
package com.google.android.gms.tasks;

import c.e.b.c.t.h_2;
import c.e.b.c.t.j_2;

public class Task<T> extends h_2<T> {
    final T result;
    final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean isSuccessful() { return failure == null; }

    public T getResult() {
        if (failure != null) throw new RuntimeException(failure);
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        j_2.a.execute(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (failure == null) j_2.a.execute(() -> listener.onSuccess(result));
        return this;
    }
}
