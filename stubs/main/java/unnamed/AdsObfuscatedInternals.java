// Stand-ins for Google Mobile Ads internal types, under their shipped short names, that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.content.Context;
import android.location.Location;
import android.view.View;
import com.google.android.gms.internal.ads.zzbey;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

interface qz0 {
    void a();
}

class r51 {}

class a92 {
    Controller c1() { return null; }
    Object A() { return null; }
    View Q() { return null; }
    void W0(String message, String signal, Object extra) {}
    void D(String path, BiConsumer<Object, Object> handler) {}
    void setOnTouchListener(Object listener) {}
    void setOnClickListener(View.OnClickListener listener) {}

    static class Controller {
        void H0(Runnable a, Object b, Object c, BiConsumer<Object, Object> d, Runnable e, boolean f, Object... rest) {}
        void V(Object listener) {}
    }
}

interface gk4<T> {}

class d42<T> implements gk4<T> {}

class bs2 {
    void e0(Object first, Object second) {}
}

class k43 {
    k43(ActiveViewBinder binder) {}
}

class p43 {
    p43(ActiveViewBinder binder) {}
}

class m43 {
    m43(a92 ad) {}
}

class o43 {
    o43(d42 future) {}
}

class kn2 {
    void r0() {}
}

class lu2 {
    void y0(Object listener, Executor executor) {}
    void K0(Object view) {}
}

class sg0 {
    void a() {}
}

class so2 {
    void K0() {}
}

class u54 {
    void e(Object view) {}
}

class xf2 {
    void c(Object ad) {}
    void d(Object ad) {}
}

class y94 {
    u54 b() { return null; }
}

class fp2 {}
class go1 {}
class h73 {}
class j74 {}
class of3 {}
class q64 {}
class r02 {}
class rp2 {}
class sr2 {}

class fi1 {
    static Object w1, N0, M0;
}

class vd1 {
    /**
     * Gives null in this stub, so a chained c().b(flag) throws NullPointerException rather than
     * returning a flag value.
     */
    static vd1 c() { return null; }
    Boolean b(Object flag) { return null; }
}

interface ot3 {
    void a(Object obj);
}

class vf0 {
    static void l(String msg, Throwable t) {}
}

interface di0 {
    boolean d();
    boolean zza();
    Date f();
    Map<String, Boolean> a();
    int k();
    yb0 i();
    Set<String> h();
    Location j();
    int c();
    vi0 b();
    boolean g();
    boolean e();
}

class vi0 {}

class tb0 {
    tb0(zzbey options) {}
}

class yb0 {
    static class a {
        yb0 a() { return null; }
        void b(int v) {}
        void c(int v) {}
        void d(int v) {}
        void e(boolean v) {}
        void f(boolean v) {}
        void g(boolean v) {}
        void h(tb0 v) {}
    }
}

class l14 {
    boolean R;
}

class ju2<T> {
    ju2(Object listener, Executor executor) {}
}

class ps2<T> {
    ps2(Set<ju2<T>> set) {}
    void J0(Object call) {}
}

interface x51 {
    void S0(w51 listener);
}

class w51 {}

class ku2 {
    ku2(w51 listener) {}
}

class y51 {
    y51(Context context, View view) {}
    void a(x51 listener) {}
    void b(x51 listener) {}
    void d(Object interval) {}
    void e() {}
}

class kv2 {
    kv2(a92 ad) {}
}

class x32 {
    static Executor f;
}

class bu2 {}
class lm2 {}
class mn2 {}
class mw2 {}
class sw2 {}
class ur2 {}

class xj4 {
    interface Fn<I, O> {
        gk4<O> apply(I input) throws Exception;
    }

    static <I, O> gk4<O> i(gk4<I> input, Fn<? super I, ? extends O> fn, Executor executor) { return null; }
    static <V, X extends Throwable> gk4<V> g(gk4<? extends V> input, Class<X> type, Fn<? super X, ? extends V> fn, Executor executor) { return null; }
    static <V> gk4<V> a(V value) { return null; }
    static <V> void p(gk4<V> future, tj4<? super V> callback, Executor executor) {}
}

interface tj4<T> {}

class h44<T> {
    h44(T ad, j44 config) {}
}

class i44<T> {
    gk4<T> a(j44 config) { return null; }
    void b(T ad) {}
}

class j44 {
    Object a() { return null; }
    Executor zza() { return null; }
}

class o34 {
    void a(Object key, Object ad) {}
}

class o44 implements xj4.Fn {
    o44(PendingAdLoader loader, i44 adLoader) {}
    public gk4 apply(Object input) { return null; }
}

class pj2 {}
