// Stand-ins for AppMetrica internals the crash converter ll names (not served here; their real shapes are unknown, so values are Object and converters give null).
package com.yandex.metrica.impl.ob;

import java.util.List;

public interface nh {
    Object a(Object o);
    Object b(Object o);
}

class lk { Object a(Throwable t) { return null; } }

class lj {}

class le {
    le(lj j) {}
    Object a(ky k) { return null; }
}

class lg { Object a(Object o) { return null; } }

class lh { Object a(List<StackTraceElement> l) { return null; } }

class ky {}

class ld {
    Throwable b;
    ky c_4;
    List<StackTraceElement> d;
    String e;
    Object f;
}

class us {
    static class c_2 {
        Object b_3, c, e, f;
        String d_4;
    }
}
