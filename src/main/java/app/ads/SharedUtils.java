package app.ads;

import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cards.CardFace;

import com.google.android.gms.internal.ads.br;
import com.google.android.gms.internal.ads.e80;
import com.google.android.gms.internal.ads.f50;
import com.google.android.gms.internal.ads.fx;
import com.google.android.gms.internal.ads.ia1;
import com.google.android.gms.internal.ads.ke1;
import com.google.android.gms.internal.ads.mq;
import com.google.android.gms.internal.ads.pe1;
import com.google.android.gms.internal.ads.ra0;
import com.google.android.gms.internal.ads.re1;
import com.google.android.gms.internal.measurement.y4_2;

import coroutine.ExceptionHandler;

import elements.Element;

import errors.ErrorLog;

import maps.MapBuilder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public abstract class SharedUtils {
    /**
     * Logs the code and returns the exception without throwing it, so callers must throw it
     * themselves.
     */
    public static RemoteException createRemoteException(int code) {
        ErrorLog.log(code);
        return new RemoteException();
    }

    /**
     * A null value fails on unboxing before any text is set. The returned view is null when no
     * descendant of view has that id.
     */
    public static View setTextAndFindView(Integer value, TextView textView, View view, int id) {
        textView.setText((CharSequence)Integer.toString(value));
        view = view.findViewById(id);
        return view;
    }

    public static re1 wrapFutureWithDelay(pe1 source, int kind) {
        fx task = new fx(source, kind);
        return ke1.b(task);
    }

    public static re1 wrapFutureWithAction(re1 future, ra0 action, int kind) {
        return ke1.b(new e80(future, action, kind));
    }

    public static re1 wrapFutureWithTwoSources(re1 future, ra0 action, re1 other, int kind) {
        return ke1.b(new mq(future, action, other, kind));
    }

    public static re1 wrapFutureWithPair(re1 future, re1 other, int kind) {
        return ke1.b(new br(future, other, kind));
    }

    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(recyclerView.B());
        return stringBuilder.toString();
    }

    public static String readStringAfterWait(com.google.android.gms.internal.measurement.g1_2 client,
            com.google.android.gms.internal.measurement.f0_2 receiver, int kind, long timeout) {
        client.b(new com.google.android.gms.internal.measurement.x0_2(client, receiver, kind));
        return receiver.K0(timeout);
    }

    /**
     * A null prefix throws NullPointerException from the StringBuilder constructor, unlike
     * concatTwo, which turns null into "null".
     */
    public static String concatStringAndInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatTwoPairs(String first, int firstValue, String second, int secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).toString();
    }

    public static String concatWithFragment(String prefix, androidx.fragment.app.s_2 fragment, String suffix) {
        return new StringBuilder(prefix).append((Object)fragment).append(suffix).toString();
    }

    /**
     * Null arguments appear as the text "null"; for example, concatTwo(null, "x") gives "nullx".
     */
    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call.
     */
    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Returns a one-element iterator. Any failure while building the handler is rethrown as
     * ServiceConfigurationError, with the original as its cause.
     */
    public static Iterator createCoroutineHandlers() {
        try {
            return Arrays.asList(new ExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    /**
     * Each value is paired with the face that follows it, except that builder sits between
     * firstValue and cardFace. Entries are put in argument order.
     */
    public static void setFourItems(int firstValue, MapBuilder builder, CardFace cardFace, int secondValue, CardFace cardFace2, int thirdValue, CardFace cardFace3, int fourthValue, CardFace cardFace4) {
        builder.put(cardFace, firstValue);
        builder.put(cardFace2, secondValue);
        builder.put(cardFace3, thirdValue);
        builder.put(cardFace4, fourthValue);
    }

    /**
     * Returns only for null; any non-null value throws ClassCastException.
     */
    public static void checkNullAdsValue(ia1 value) {
        if (value == null) {
            return;
        }
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }

    public static void checkNullMeasurementValue(y4_2 value) {
        if (value == null) {
            return;
        }
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }

    /**
     * Always throws, even for null.
     */
    public static void throwClassCast(com.google.android.gms.internal.play_billing.j_2 value) {
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }

    /**
     * Only null passes, as in checkNullAdsValue.
     */
    public static void checkNullObject(Object object) {
        if (object == null) {
            return;
        }
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }

    public static void checkNullElement(Element element) {
        if (element == null) {
            return;
        }
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }

    public static re1 wrapFutureWithCount(pe1 source, int kind) {
        f50 task = new f50(source, kind);
        return ke1.b(task);
    }

    /**
     * Always throws, even for null.
     */
    public static void throwClassCastObject(Object object) {
        ClassCastException classCastException = new ClassCastException();
        throw classCastException;
    }
}
