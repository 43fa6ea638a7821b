/*
 * Builds a us.c_2 from a crash report ld by handing each part of the report to its own converter:
 * the throwable, the environment, the stack-trace list and the extras. The string e is copied as
 * is. The generic b(Object) direction runs this conversion, while the reverse direction,
 * a(Object), always throws.
 */
package com.yandex.metrica.impl.ob;

import java.util.List;

public class ll implements nh {

    public final lk a;
    public final le b;
    public final lg c;
    public lh d;

    /**
     * Default wiring creates fresh converters, with the le built around a new lj.
     */
    public ll() {
        this(
            new lk(),
            new le(
                    new lj()
            ),
            new lg(),
            new lh()
        );
    }

    public ll(lk throwableConverter,
                                       le environmentConverter,
                                       lg extrasConverter,
                                       lh stackTraceConverter) {
        this.b = environmentConverter;
        this.a = throwableConverter;
        this.c = extrasConverter;
        this.d = stackTraceConverter;
    }

    // The reverse conversion is not supported.
    public ld a(us.c_2 model) {
        throw new UnsupportedOperationException();
    }

    public us.c_2 a(ld crashReport) {
        us.c_2 proto = new us.c_2();
        Throwable throwable = crashReport.b;
        // A null part is skipped, which leaves the proto's default value for that field in place.
        if (throwable != null) {
            proto.b_3 = a.a(throwable);
        }
        ky environment = crashReport.c_4;
        if (environment != null) {
            proto.c = this.b.a(environment);
        }
        List<StackTraceElement> stackTrace = crashReport.d;
        if (stackTrace != null) {
            proto.f = this.d.a(stackTrace);
        }
        String e = crashReport.e;
        if (e != null) {
            proto.d_4 = e;
        }
        // Unlike the fields above, extras are converted even when crashReport.f is null, so the
        // extras converter must accept null.
        proto.e = this.c.a(crashReport.f);
        return proto;
    }

    @Override
    public Object a(Object o) {
        return a((us.c_2) o);
    }

    @Override
    public Object b(Object o) {
        return a((ld) o);
    }
}
