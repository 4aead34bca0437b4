/*
 * Holds three untyped fields that each constructor fills with different kinds of objects, and its
 * methods cast them back, so a method only works on an instance built by the matching constructor.
 * The counting and saving methods need an x_2 in database. b needs an Application in database and
 * an l4.e_2 in scoreStore, and each build method needs the types it casts to. Count queries read
 * the single COUNT(*) row from IndividualGameStatistics, b writes or clears shared-preference keys
 * described by JSON, and the build methods check required fields before making a value object.
 * setBackendName and setPriority must run before buildBackendRequest unless a constructor already
 * filled those fields.
 */
package game.stats;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import b1.b0_2;
import b1.x_2;

import com.google.android.gms.internal.ads.we;

import data.ScoresDatabase;

import f6.k0_2;
import f6.p1_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import app.threading.e0_2;
import app.threading.v_2;

import m0.k_2;

import m2.n_2;

import o3.q_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameStatsStore implements k_2, i2.b_2, e0_2 {
    /**
     * The three fields change meaning per constructor; each constructor shows what it stores in
     * them.
     */
    public Object database;
    public Object scoreStore;
    public Object dataSource;

    /**
     * The object stored in scoreStore here is what saveInTransaction later casts and calls B on,
     * and it shares the same x_2 as the count queries.
     */
    public GameStatsStore(x_2 database) {
        this.database = database;
        this.scoreStore = new w1.b_2(this, database, 8);
        this.dataSource = new n.a_2(this, database, 2);
    }

    // Detects whether the app runs on Unity or Flutter.
    public GameStatsStore(q_2 contextHolder) {
        this.dataSource = contextHolder;
        // A nonzero id from d6.f_2.t selects the first branch, which stores the resource's string
        // in scoreStore; an id of 0 falls through to the asset probe.
        int unityVersionId = d6.f_2.t((Context) contextHolder.t, "com.google.firebase.crashlytics.unity_version", "string");
        if (unityVersionId != 0) {
            this.database = "Unity";
            this.scoreStore = ((Context) contextHolder.t).getResources().getString(unityVersionId);
            Log.isLoggable("FirebaseCrashlytics", 2);
        } else {
            boolean hasFlutterAssets;
            if (((Context) contextHolder.t).getAssets() != null) {
                try {
                    // Opening the asset only proves it exists, so the stream is closed at once; an
                    // IOException or a null AssetManager counts as absent.
                    InputStream stream = ((Context) contextHolder.t).getAssets().open("flutter_assets/NOTICES.Z");
                    if (stream != null) {
                        stream.close();
                    }
                    hasFlutterAssets = true;
                } catch (IOException e) {
                    hasFlutterAssets = false;
                }
            } else {
                hasFlutterAssets = false;
            }
            if (hasFlutterAssets) {
                this.database = "Flutter";
                this.scoreStore = null;
                Log.isLoggable("FirebaseCrashlytics", 2);
            } else {
                // When neither check matches, database and scoreStore stay null while dataSource
                // still holds contextHolder.
                this.database = null;
                this.scoreStore = null;
            }
        }
    }

    /**
     * scoreStore is a CopyOnWriteArrayList, whose iterators work on a snapshot, so it can be
     * iterated while another thread adds to it.
     */
    public GameStatsStore(Runnable model) {
        this.scoreStore = new CopyOnWriteArrayList<>();
        this.dataSource = new HashMap<>();
        this.database = model;
    }

    /**
     * For n of 4, 10 or 11 all three fields stay null; any other n sets database and scoreStore to
     * the immutable empty list and leaves dataSource null.
     */
    public GameStatsStore(int n) {
        switch (n) {
            case 4:
            case 10:
            case 11:
                return;
        }
        this.database = Collections.emptyList();
        this.scoreStore = Collections.emptyList();
    }

    /**
     * Calls d and e on the x_2, then B on scoreStore, then p; m sits in finally so it runs whether
     * or not B throws, while p runs only after B returns normally.
     */
    public final void saveInTransaction(DealRecord record) {
        ((x_2) this.database).d();
        ((x_2) this.database).e();
        try {
            ((b1.d_2) this.scoreStore).B(record);
            ((x_2) this.database).p();
        } finally {
            ((x_2) this.database).m();
        }
    }

    /**
     * Stores the three arguments as given, with no null checks.
     */
    public GameStatsStore(we ads, Context context, Uri uri) {
        this.database = ads;
        this.scoreStore = context;
        this.dataSource = uri;
    }

    /**
     * Null is rejected rather than stored, so buildBackendRequest's check on database fails only
     * if this was never called and no constructor filled the field.
     */
    public final void setBackendName(String s) {
        if (s != null) {
            this.database = s;
            return;
        }
        throw new NullPointerException("Null backendName");
    }

    /**
     * Same null rule as setBackendName, applied to dataSource.
     */
    public final void setPriority(d2.b_2 priority) {
        if (priority != null) {
            this.dataSource = priority;
            return;
        }
        throw new NullPointerException("Null priority");
    }

    public GameStatsStore(Object first, Object second, Object third) {
        this.database = first;
        this.scoreStore = second;
        this.dataSource = third;
    }

    // Handles the "write" and "clear" actions on shared preference keys.
    @Override
    public final boolean b(String name, JSONObject jSONObject) {
        // Any action name other than write or clear returns false without touching preferences.
        switch (name) {
            case "write":
                boolean prevB;
                Context appContext = (((Application) database));
                // One Editor per preferences file, created on first use, so several keys in the
                // same file share one editor and one apply.
                HashMap<String, SharedPreferences.Editor> m = new HashMap<>();
                for (Iterator iter = jSONObject.keys(); iter.hasNext();) {
                    String key = (String) iter.next();
                    // Numbers parsed from JSON arrive as Integer, Long or Double; nested objects,
                    // arrays and JSONObject.NULL match no branch below and are not written.
                    Object object = jSONObject.opt(key);
                    String valueText = String.valueOf(object);
                    new StringBuilder(String.valueOf(key).length() + 23 + valueText.length());
                    // v_2.O maps the JSON key to a pair whose field a is used as the preferences
                    // file name and field b as the key inside it; a null result skips the key.
                    q3.k_2 prefKey = v_2.O(appContext, key);
                    if (prefKey != null) {
                        String prefName = prefKey.a;
                        if (!m.containsKey(prefName)) {
                            m.put(prefName, appContext.getSharedPreferences(prefName, 0).edit());
                        }
                        SharedPreferences.Editor cachevalue = m.get(prefName);
                        if (((object instanceof Integer))) {
                            cachevalue.putInt(prefKey.b, ((Integer) object).intValue());
                            prevB = true;
                        }
                        else if ((object instanceof Long)) {
                            cachevalue.putLong(prefKey.b, ((Long) object).longValue());
                            prevB = true;
                        }
                        else if ((object instanceof Double)) {
                            // Doubles are narrowed to float, so 0.1 is stored as the nearest
                            // float, about 0.100000001, and large values lose digits.
                            cachevalue.putFloat(prefKey.b, (float) ((Double) object).doubleValue());
                            prevB = true;
                        }
                        else if ((object instanceof Float)) {
                            cachevalue.putFloat(prefKey.b, ((Float) object).floatValue());
                            prevB = true;
                        }
                        else if ((object instanceof Boolean)) {
                            cachevalue.putBoolean(prefKey.b, ((Boolean) object).booleanValue());
                            prevB = true;
                        }
                        else if ((object instanceof String)) {
                            cachevalue.putString(prefKey.b, (String) object);
                            prevB = true;
                        }
                        else {
                            prevB = false;
                        }
                    } else {
                        prevB = false;
                    }

                    // Only keys actually written are added to scoreStore's set c; skipped keys
                    // leave it unchanged.
                    if (prevB) {
                        ((l4.e_2) scoreStore).c.add(key);
                        continue;
                    }
                    String keyText = String.valueOf(key);
                    if (keyText.length() != 0) {
                        "Failed writing key: ".concat(keyText);
                    }
                }

                ((l4.e_2) scoreStore).b.edit().putStringSet("written_values", ((l4.e_2) scoreStore).c).apply();

                // The written_values set is queued before the per-file editors apply, and each
                // editor applies once after the loop, so all changes for one file land together.
                Iterator i = m.values().iterator();
                while (i.hasNext()) {
                    Object cache = i.next();
                    ((SharedPreferences.Editor) cache).apply();
                }
                // Leaving the switch returns true, even when no key was written.
                break;
            case "clear":
                // A missing or empty keys array removes nothing, and the action still returns
                // true.
                JSONArray jsonArray = jSONObject.optJSONArray("keys");
                if (jsonArray != null && jsonArray.length() != 0) {
                    HashSet<String> keys = new HashSet<>();
                    // Empty entries are dropped and the HashSet folds duplicates, so a key listed
                    // twice is removed once.
                    for (int i1 = 0; i1 < jsonArray.length(); i1 += 1) {
                        String keyB = jsonArray.optString(i1);
                        if (!TextUtils.isEmpty(keyB)) {
                            keys.add(keyB);
                        }
                    }
                    Context context = ((Application) this.database);
                    HashMap<String, SharedPreferences.Editor> openEditors = new HashMap<>();
                    for (String key : keys) {
                        q3.k_2 prefKey = v_2.O(context, key);
                        // Keys that v_2.O cannot map are skipped; the rest are grouped by file as
                        // in write.
                        if (prefKey == null) {
                            String keyText = String.valueOf(key);
                            if (keyText.length() != 0) {
                                "clearKeys: unable to process key: ".concat(keyText);
                            }
                        } else {
                            String prefName = prefKey.a;
                            if (!openEditors.containsKey(prefName)) {
                                openEditors.put(prefName, context.getSharedPreferences(prefName, 0).edit());
                            }
                            openEditors.get(prefName).remove(prefKey.b);
                        }
                    }
                    // Removals take effect only when each file's editor applies here.
                    for (SharedPreferences.Editor editor : openEditors.values()) {
                        editor.apply();
                    }
                }
                else {
                    String inputb = String.valueOf(jSONObject.toString());
                    if (inputb.length() != 0) {
                        "Action[clear]: wrong args.".concat(inputb);
                    }
                }
                return true;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final Executor a() {
        // Works only when dataSource holds an Executor; an instance from the Runnable constructor
        // holds a HashMap there, and the cast throws ClassCastException.
        return (Executor) this.dataSource;
    }

    /**
     * Returns the single COUNT(*) value, or 0 if the cursor has no first row; the cursor is closed
     * and d is called on the statement in finally, even if reading fails.
     */
    public final int countIndividualGames() {
        int result = 0;
        b0_2 _statement = b0_2.c(0, "SELECT COUNT(*) FROM IndividualGameStatistics");
        ((x_2) this.database).d();
        Cursor _cursor = v3.a_2.D((x_2) this.database, _statement);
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
     * GameType does not override toString, so _tmp is the constant name, e.g. "SUICIDE", and the
     * null branch is not reached; a null gt throws NullPointerException before any query.
     */
    public final int countEastPlace(GameType gt, int place) {
        int result = 0;
        b0_2 _statement = b0_2.c(2, "SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = ? AND eastPlace = ?");
        String _tmp = gt.toString();
        if (_tmp == null) {
            _statement.z(1);
        } else {
            _statement.r(1, _tmp);
        }
        // H takes the value first and the index second, unlike r; place fills the second
        // placeholder.
        _statement.H(place, 2);
        ((x_2) this.database).d();
        Cursor _cursor = v3.a_2.D((x_2) this.database, _statement);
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
     * Same steps as countEastPlace, filtering on westPlace.
     */
    public final int countWestPlace(GameType gt, int place) {
        int result = 0;
        b0_2 _statement = b0_2.c(2, "SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = ? AND westPlace = ?");
        String _tmp = gt.toString();
        if (_tmp == null) {
            _statement.z(1);
        } else {
            _statement.r(1, _tmp);
        }
        _statement.H(place, 2);
        ((x_2) this.database).d();
        Cursor _cursor = v3.a_2.D((x_2) this.database, _statement);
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
     * Same steps as countEastPlace, filtering on northPlace.
     */
    public final int countNorthPlace(GameType gt, int place) {
        int result = 0;
        b0_2 _statement = b0_2.c(2, "SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = ? AND northPlace = ?");
        String _tmp = gt.toString();
        if (_tmp == null) {
            _statement.z(1);
        } else {
            _statement.r(1, _tmp);
        }
        _statement.H(place, 2);
        ((x_2) this.database).d();
        Cursor _cursor = v3.a_2.D((x_2) this.database, _statement);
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
     * Same steps as countEastPlace, filtering on southPlace.
     */
    public final int countSouthPlace(GameType gt, int place) {
        int result = 0;
        b0_2 _statement = b0_2.c(2, "SELECT COUNT(*) FROM IndividualGameStatistics WHERE gameType = ? AND southPlace = ?");
        String _tmp = gt.toString();
        if (_tmp == null) {
            _statement.z(1);
        } else {
            _statement.r(1, _tmp);
        }
        _statement.H(place, 2);
        ((x_2) this.database).d();
        Cursor _cursor = v3.a_2.D((x_2) this.database, _statement);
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
     * Collects the names of null fields, in order, into one message; with only database and
     * scoreStore null it throws "Missing required properties: name importance". The casts require
     * a String, an Integer and a p1_2.
     */
    public final k0_2 buildStatusInfo() {
        String str = "";
        if (this.database == null) {
            str += " name";
        }

        if (this.scoreStore == null) {
            str += " importance";
        }

        if (this.dataSource == null) {
            str = a1.c_2.l(str, " frames");
        }

        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + str);
        }

        return new k0_2((String) this.database, (Integer) this.scoreStore, (p1_2) this.dataSource);
    }

    /**
     * Only database and dataSource are checked; scoreStore is passed on as a byte[] even when it
     * is null.
     */
    public final g2.i_2 buildBackendRequest() {
        String str = "";
        if ((String) this.database == null) {
            str += " backendName";
        }
        if ((d2.b_2) this.dataSource == null) {
            str = str + " priority";
        }
        if (str.isEmpty()) {
            return new g2.i_2((String) this.database, (byte[]) this.scoreStore, (d2.b_2) this.dataSource);
        }
        throw new IllegalStateException("Missing required properties:" + str);
    }

    /**
     * Only scoreStore is required; database and dataSource may be null and are passed through
     * unchanged.
     */
    public final w6.b_2 buildTokenResult() {
        String str = "";
        if (this.scoreStore == null) {
            str = str + " tokenExpirationTimestamp";
        }
        if (str.isEmpty()) {
            return new w6.b_2((String) this.database, (Long) this.scoreStore, (w6.f_2) this.dataSource);
        }
        throw new IllegalStateException("Missing required properties:" + str);
    }

    /**
     * Calls get on each field afresh, so every call builds a new n_2 from current values; the
     * third value is unboxed, so a null there throws NullPointerException.
     */
    @Override
    public final Object get() {
        return new n_2((Context) ((p8.a_2) this.database).get(), (String) ((p8.a_2) this.scoreStore).get(), ((Integer) ((p8.a_2) this.dataSource).get()).intValue());
    }
}
