package com.elrolix.browser;

import o.l_2;
import o.p.b.a;
import o.p.c.i_2;

/**
 * Shared callback that does nothing and returns the unit value. It is passed to the password
 * success dialog.
 */
public final class NoOpCallback extends i_2 implements a<l_2> {
    public static final NoOpCallback instance = new NoOpCallback();

    public NoOpCallback() {
        super(0);
    }

    @Override
    public l_2 invoke() {
        return l_2.a;
    }
}
