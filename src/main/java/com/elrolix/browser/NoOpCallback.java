/*
 * Kotlin zero-argument function that does nothing and returns Unit, shared through one static
 * instance.
 */
package com.elrolix.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Single shared instance, passed as the PasswordSuccessDialog callback.
     */
    public static final NoOpCallback instance = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
