/*
 * Holds one untyped state object and implements several unrelated interfaces over it, each method
 * casting state to the type it expects. The constructor used decides which methods work: a gm1
 * array serves c, e, f, a and w; an ArrayDeque serves pushRope; a Type serves j; a WindowManager
 * serves b; a z5_2 serves i_5. Calling a method whose cast does not match the stored object throws
 * ClassCastException.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.h4_2;

import app.dispatch.DispatchTask;
import app.threading.ConfigProvider;
import app.threading.ConsentComponent;
import app.threading.ConsentState;
import app.threading.FormBridge;
import app.threading.FormCallbacks;
import app.threading.FormData;
import app.threading.FormErrorBuilder;
import app.threading.FormLoadTask;
import app.threading.FormLoader;
import app.threading.FormWebView;
import app.threading.InstanceProvider;
import app.threading.TaskProvider;
import app.threading.Threads;
import app.threading.WebViewFactory;
import app.ui.EntitlementState;

import callbacks.ConsentCallback;

import com.google.android.gms.internal.ads.ek0;
import com.google.android.gms.internal.ads.f91;
import com.google.android.gms.internal.ads.gm1;
import com.google.android.gms.internal.ads.ik1;
import com.google.android.gms.internal.ads.jh1;
import com.google.android.gms.internal.ads.kh1;
import com.google.android.gms.internal.ads.ko1;
import com.google.android.gms.internal.ads.no1;
import com.google.android.gms.internal.ads.ob1;
import com.google.android.gms.internal.ads.tk1;
import com.google.android.gms.internal.ads.uk1;
import com.google.android.gms.internal.ads.z5_2;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.spades.ai.SpadesCppAiWrapper;

import forms.FormSession;

import supply.ValueSupplier;

import util.Checks;

import webclient.FormWebViewClient;

import webconfig.WebViewConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class MultiSourceHolder
implements gm1,
ko1,
ek0,
tk1,
com.google.gson.internal.l_2,
ValueSupplier,
InstanceProvider {
    public Object state;

    @Override
    public Object getState() {
        return this.state;
    }

    /**
     * Returns 1 when the candidate's b equals the target's k or uk1.c(target) and
     * candidate.h(target, false) is true, else 0; the string test runs first, so h is skipped on a
     * mismatch.
     */
    @Override
    public int i_5(Object object) {
        z5_2 target = (z5_2)this.state;
        ik1 candidate = (ik1)object;
        Pattern pattern = uk1.a;
        String targetType = target.k;
        String candidateType = candidate.b;
        if ((candidateType.equals(targetType) || candidateType.equals(uk1.c(target))) && candidate.h(target, false)) {
            return 1;
        }
        return 0;
    }

    /**
     * Keeps only state; source and time are ignored.
     */
    public MultiSourceHolder(jh1 source, Object state, long time) {
        this.state = state;
    }

    /**
     * Earliest e() among the sources, with Long.MIN_VALUE meaning none: values 30, MIN_VALUE and
     * 10 give 10, while an empty array or all MIN_VALUE gives MIN_VALUE.
     */
    @Override
    public long e() {
        gm1[] sources = (gm1[])this.state;
        long min = Long.MAX_VALUE;
        for (gm1 source : sources) {
            long value = source.e();
            if (value == Long.MIN_VALUE) continue;
            min = Math.min(min, value);
        }
        if (min == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return min;
    }

    public MultiSourceHolder(Object state) {
        this.state = state;
    }

    public MultiSourceHolder() {
        this.state = new ArrayDeque();
    }

    /**
     * Kind 2 stores a new SpadesCppAiWrapper, kind 3 a ConcurrentHashMap, and any other kind
     * leaves state null.
     */
    public MultiSourceHolder(int kind) {
        if (kind != 2) {
            if (kind != 3) {
                return;
            }
            this.state = new ConcurrentHashMap<>();
            return;
        }
        SpadesCppAiWrapper wrapper = new SpadesCppAiWrapper();
        this.state = wrapper;
    }

    @Override
    public void i(Object object) {
        ((kh1)object).o();
    }

    @Override
    public void a(long time) {
        for (gm1 source : (gm1[])this.state) {
            source.a(time);
        }
    }

    @Override
    public void b(MultiSourceHolder multiSourceHolder) {
        Display display = ((WindowManager)this.state).getDefaultDisplay();
        no1.a((no1)multiSourceHolder.state, display);
    }

    /**
     * Same minimum rule as e, applied to c(); f uses it to find the earliest pending source.
     */
    @Override
    public long c() {
        gm1[] sources = (gm1[])this.state;
        long min = Long.MAX_VALUE;
        for (gm1 source : sources) {
            long value = source.c();
            if (value == Long.MIN_VALUE) continue;
            min = Math.min(min, value);
        }
        if (min == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return min;
    }

    /**
     * Runs rounds until no source makes progress. Each round takes the earliest c() and calls
     * f(limit) on every source whose c() equals it or is at most limit. With limit 100 and values
     * 50, 200 and MIN_VALUE, only the first source runs. The earliest source runs even when it
     * exceeds limit. The result tells whether any round progressed.
     */
    @Override
    public boolean f(long limit) {
        boolean progressed = false;
        boolean progressedThisRound;
        do {
            long next = this.c();
            if (next == Long.MIN_VALUE) {
                return progressed;
            }
            gm1[] sources = (gm1[])this.state;
            progressedThisRound = false;
            for (gm1 source : sources) {
                long sourceNext = source.c();
                if (sourceNext == next || (sourceNext != Long.MIN_VALUE && sourceNext <= limit)) {
                    progressedThisRound |= source.f(limit);
                }
            }
            progressed |= progressedThisRound;
        } while (progressedThisRound);
        return progressed;
    }

    @Override
    public void g() {
    }

    @Override
    public Object get() {
        return this.state;
    }

    /**
     * Builds an empty EnumSet from the first type argument of a parameterized type such as
     * EnumSet<E>; a plain Class, or a wildcard or type-variable argument, throws m_2 naming the
     * type.
     */
    @Override
    public Object j() {
        Object object = this.state;
        if (!((Type)object instanceof ParameterizedType)) {
            throw new com.google.gson.m_2("Invalid EnumSet type: " + ((Type)this.state).toString());
        }
        Type elementType = ((ParameterizedType)(Type)object).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new com.google.gson.m_2("Invalid EnumSet type: " + ((Type)this.state).toString());
        }
        return EnumSet.noneOf((Class)elementType);
    }

    // Pushes a piece onto the balancing stack, merging smaller pieces on top into ropes.
    public void pushRope(f91 piece) {
        // Leaf pieces, where l() is true, are merged by size; any other piece is split below.
        if (piece.l()) {
            int size = piece.h();
            int depth = Arrays.binarySearch(ob1.z, size);
            // For an absent size, binarySearch gives minus the insertion point minus one, and
            // these steps turn it into the insertion point minus one; a size between ob1.z[3] and
            // ob1.z[4] gives -5, so depth becomes 3.
            if (depth < 0) {
                depth++;
                depth = -depth - 1;
            }
            int limit = ob1.C(depth + 1);
            ArrayDeque stack = (ArrayDeque)this.state;
            // If the stack is empty or its top already reaches ob1.C(depth + 1), the piece is
            // pushed alone.
            if (!stack.isEmpty() && ((f91)stack.peek()).h() < limit) {
                int smallerLimit = ob1.C(depth);
                f91 merged = (f91)stack.pop();
                // Each popped piece came earlier, so it becomes the left child, which keeps the
                // pieces in order.
                while (!stack.isEmpty() && ((f91)stack.peek()).h() < smallerLimit) {
                    f91 left = (f91)stack.pop();
                    merged = new ob1(left, merged);
                }
                ob1 rope = new ob1(merged, piece);
                // Keeps absorbing the top while it is shorter than the limit one step above the
                // rope's own size index, so larger pieces stay below smaller ones.
                while (!stack.isEmpty()) {
                    int ropeDepth = Arrays.binarySearch(ob1.z, rope.u);
                    if (ropeDepth < 0) {
                        ropeDepth++;
                        ropeDepth = -ropeDepth - 1;
                    }
                    ropeDepth++;
                    int ropeLimit = ob1.C(ropeDepth);
                    if (((f91)stack.peek()).h() >= ropeLimit) {
                        break;
                    }
                    f91 left = (f91)stack.pop();
                    rope = new ob1(left, rope);
                }
                stack.push(rope);
                return;
            }
            stack.push(piece);
            return;
        }
        // A non-leaf piece must be ob1; it is split into v then w, so the left half is pushed
        // first.
        if (!(piece instanceof ob1)) {
            throw new IllegalArgumentException("Has a new type of ByteString been created? Found "
                    .concat(String.valueOf(piece.getClass())));
        }
        ob1 rope = (ob1)piece;
        this.pushRope(rope.v);
        this.pushRope(rope.w);
    }

    /**
     * True as soon as one source's w() is true; an empty array gives false.
     */
    @Override
    public boolean w() {
        gm1[] sources = (gm1[])this.state;
        for (gm1 source : sources) {
            if (source.w()) {
                return true;
            }
        }
        return false;
    }
}
