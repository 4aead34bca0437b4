/*
 * Works as a multi-role holder, like GameStatsStore. Each constructor puts different objects into
 * the three untyped fields and records a number in state, and each method casts the fields back,
 * so a method works only on an instance from the matching constructor. Its roles include counting
 * PartnershipGameStatistics rows and inserting a GameRecord2 through an x_2, reading a byte stream
 * into a buffer, and building request headers, query parameters and parsed JSON replies. It also
 * resolves three suppliers into one object, runs work on an executor, and posts one pending m0_2
 * to a Handler ahead of other messages.
 */
package game.stats;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.k_2;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import b1.b0_2;
import b1.x_2;

import com.google.android.gms.internal.ads.qk;
import com.google.gson.internal.l_2;

import d6.u_2;

import calsavo.u0_2;

import f6.y0_2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.threading.c0_2;
import app.threading.d0_2;
import app.threading.h0_2;
import app.threading.k0_2;

import org.json.JSONObject;

import x.p;

public final class ReportHelper implements z1.a_2, i2.b_2, c0_2, e6.h_2, l_2 {
    public Object context;
    public final Object handler;
    public Object helper;
    /**
     * Set per constructor to 0, 1, 2, 3, 6, 10 or the given n, and read only by toString.
     */
    public int state;

    public ReportHelper(Object abstractReg, Object abstractFac, Object activityFac, int n) {
        this.state = n;
        this.context = abstractReg;
        this.handler = abstractFac;
        this.helper = activityFac;
    }

    /**
     * Same wiring as GameStatsStore's x_2 constructor: handler receives the object that
     * insertRecord calls B on.
     */
    public ReportHelper(x_2 database) {
        this.state = 0;
        this.context = database;
        this.handler = new w1.b_2(this, database, 10);
        this.helper = new n.a_2(this, database, 4);
    }

    public ReportHelper(String name, y0_2 info, l3.f_2 target) {
        this.state = 6;
        this.helper = name;
        this.context = info;
        this.handler = target;
    }

    public ReportHelper(ExecutorService service) {
        this.state = 3;
        this.handler = new Handler(Looper.getMainLooper());
        this.helper = new z1.b_2(0, this);
        this.context = new x1.j_2(service);
    }

    /**
     * Returns COUNT(*), or 0 when there is no row; the cursor and statement are finished in
     * finally.
     */
    public final int countPartnershipGames() {
        int result = 0;
        b0_2 _statement = b0_2.c(0, "SELECT COUNT(*) FROM PartnershipGameStatistics");
        ((x_2) this.context).d();
        Cursor _cursor = v3.a_2.D((x_2) this.context, _statement);
        try {
            if (_cursor.moveToFirst()) {
                result = _cursor.getInt(0);
            }
        } finally {
            _cursor.close();
            _statement.d();
        }
        return result;
    }

    /**
     * m runs in finally whatever B does, while p runs only after B returns normally.
     */
    public final void insertRecord(GameRecord2 record) {
        ((x_2) this.context).d();
        ((x_2) this.context).e();
        try {
            ((b1.d_2) this.handler).B(record);
            ((x_2) this.context).p();
        } finally {
            ((x_2) this.context).m();
        }
    }

    /**
     * context stays null here, so toString on such an instance prints "[ ] null".
     */
    public ReportHelper(o.g_2 first, o.g_2 second) {
        this.helper = first;
        this.handler = second;
        this.state = 1;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder;
        switch (this.state) {
            case 1: {
                stringBuilder = new StringBuilder();
                stringBuilder.append("[ ");
                o.i_2 variable = (o.i_2) this.context;
                if (variable != null) {
                    // Appends the first nine entries of z, each followed by a space, then the
                    // object itself.
                    for (byte b = 0; b < 9; b = (byte) (b + 1)) {
                        stringBuilder.append(((o.i_2) this.context).z[b]);
                        stringBuilder.append(" ");
                    }
                }
                stringBuilder.append("] ");
                stringBuilder.append((Object) ((o.i_2) this.context));
                return stringBuilder.toString();
            }
            default:

                break;
        }
        return super.toString();
    }

    /**
     * A null url throws IllegalArgumentException before any field is set; variant is never read.
     */
    public ReportHelper(String url, k3.e_2 requestFactory, int variant) {
        qk logger = qk.t;
        this.state = 10;
        if (url != null) {
            this.helper = logger;
            this.handler = requestFactory;
            this.context = url;
            return;
        }
        throw new IllegalArgumentException("url must not be null.");
    }

    public ReportHelper(String url, k3.e_2 requestFactory) {
        this(url, requestFactory, 0);
    }

    @Override
    public final void a(e6.g_2 source, int count) throws IOException {
        try {
            // Calls read with the byte[] in context, the offset in handler[0] and count, then
            // moves the offset by count, e.g. from 10 to 15 for count 5. If read throws, the
            // offset stays unchanged, and source is closed either way.
            source.read((byte[]) this.context, ((int[]) (this.handler))[0], count);
            int[] tmp = (int[]) this.handler;
            tmp[0] += count;
        } finally {
            source.close();
        }
    }

    /**
     * Wraps the q_2 in an s_2 kept for postRunnable; handler is a Handler on the constructing
     * thread's Looper.
     */
    public ReportHelper(q_2 a) {
        this.state = 2;
        this.context = new s_2(a);
        this.handler = new Handler();
    }

    public static void putHeader(u0_2 request, String key, String value) {
        // Null values are skipped, so a header without a value is left out rather than sent empty.
        if (value != null) {
            ((Map) request.v).put(key, value);
        }
    }

    /**
     * The fixed headers are always set; the app id, device model, OS versions and installation id
     * come from application and are dropped when null.
     */
    public static void addRequestHeaders(u0_2 request, p application) {
        putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", (String) application.b);
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.3.2");
        putHeader(request, "Accept", "application/json");
        putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", (String) application.c);
        putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", (String) application.d);
        putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", application.e);
        putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((u_2) application.f).c());
    }

    @Override
    public final Object e_3() {
        // Calls e_3 on each supplier every time, so each call builds a new h0_2.
        l4.e_2 prefsHelper = (l4.e_2) ((d0_2) this.context).e_3();
        o1.l_2 schemaTable = ((k0_2) (d0_2) this.handler).e_3();
        l4.j_2 syncController = (l4.j_2) ((d0_2) this.helper).e_3();
        return new h0_2(prefsHelper, schemaTable, syncController);
    }

    @Override
    public final Object get() {
        // Each call fetches current values from the three fields and builds a new h2.e_2.
        Context appContext = (Context) ((p8.a_2) this.context).get();
        o2.a_2 storage = (o2.a_2) ((p8.a_2) this.handler).get();
        o2.a_2 storage2 = (o2.a_2) ((p8.a_2) this.helper).get();
        return new h2.e_2(appContext, storage, storage2);
    }

    /**
     * Hands command to the x1.j_2 built from the ExecutorService in the state-3 constructor.
     */
    public final void runInBackground(Runnable command) {
        ((x1.j_2) this.context).execute(command);
    }

    @Override
    public final Object j() {
        a1.c_2.u(this.context);
        throw null;
    }

    public final JSONObject parseJsonResponse(a2.g_2 response) {
        // Only status 200 to 203 is parsed; any other code, such as 204 or 404, yields null
        // without reading the body, and a body that is not valid JSON also yields null.
        int respCode = response.t;
        ((qk) this.helper).t(2);
        JSONObject jsonData = null;
        if ((respCode == 200 || respCode == 201 || respCode == 202 || respCode == 203 ? 1 : 0) != 0) {
            String body = response.u;
            try {
                jsonData = new JSONObject(body);
            } catch (Exception e) {
                ((qk) this.helper).t(5);
                ((qk) this.helper).t(5);
            }
        } else {
            ((qk) this.helper).t(6);
        }
        return jsonData;
    }

    public static HashMap createReportParams(p appInfo) {
        // source is the int as decimal text, e.g. 3 becomes "3"; instance is added only for a
        // non-empty installation id.
        HashMap params = new HashMap();
        params.put("build_version", (String) appInfo.i);
        params.put("display_version", (String) appInfo.h);
        params.put("source", Integer.toString(appInfo.a));
        String installationId = appInfo.g;
        if (!TextUtils.isEmpty(installationId)) {
            params.put("instance", installationId);
        }
        return params;
    }

    public final void postRunnable(k_2 event) {
        // A stored m0_2 is run synchronously before it is replaced, so the earlier one runs before
        // the new one is posted ahead of other queued messages.
        if ((m0_2) this.helper != null) {
            ((m0_2) this.helper).run();
        }

        this.helper = new m0_2((s_2) this.context, event);
        ((Handler) this.handler).postAtFrontOfQueue((m0_2) this.helper);
    }
}
