/*
 * Static helpers that join strings and numbers, build or extend a StringBuilder, and wrap a few
 * Android and Play services calls. The methods share no state. Those that take a StringBuilder
 * append to the caller's builder, and those that return its toString() return the whole builder,
 * not only what they added.
 */
package text.util;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    /**
     * Shifts v by a, scales the result by s and adds off: v=5, a=2, s=3, off=1 gives (5-2)*3+1 =
     * 10.
     */
    public static float scaleOffset(float v, float a, float s, float off) {
        return (v - a) * s + off;
    }
    /**
     * Uses int arithmetic, so a sum past Integer.MAX_VALUE wraps: MAX_VALUE + 1 + 0 + 0 gives
     * Integer.MIN_VALUE.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }


    /**
     * Returns the builder's full contents, including anything it held before the call.
     */
    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a); sb.append(b); sb.append(c);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a); sb.append(b); sb.append(c); sb.append(d);
        return sb.toString();
    }

    public static String appendPosition(XmlPullParser parser, StringBuilder sb, String msg) {
        sb.append(parser.getPositionDescription());
        sb.append(msg);
        return sb.toString();
    }

    /**
     * len sets only the initial capacity; a longer result still grows the builder.
     */
    public static StringBuilder newBuilderWithInts(int len, String a, int b, String c, int d) {
        return new StringBuilder(len).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilder(String a) {
        return new StringBuilder().append(a);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static void putBoolean(SharedPreferences p, String k, boolean v) {
        // apply() updates the in-memory value at once and writes to disk in the background without
        // reporting failure.
        p.edit().putBoolean(k, v).apply();
    }

    /**
     * The key is the builder's contents with key appended: "volume_" and 3 read "volume_3". The
     * builder keeps the appended digits.
     */
    public static int getIntForKey(StringBuilder sb, int key, SharedPreferences prefs, int def) {
        sb.append(key);
        return prefs.getInt(sb.toString(), def);
    }

    public static void appendLong(StringBuilder sb, String a, long b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static void appendStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a); sb.append(b); sb.append(c); sb.append(d);
    }

    public static RemoteException remoteError(String s, Throwable t) {
        // Hands s and t to o2 and returns a new RemoteException without message or cause, for the
        // caller to throw.
        d.b.b.a.b.l.a.o2(s, t);
        return new RemoteException();
    }

    public static IObjectWrapper readInterface(Parcel data) {
        IObjectWrapper v = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        // Recycles data after the read, so the caller must not use that Parcel again.
        data.recycle();
        return v;
    }

    public static String formatPair(int len, String a, int b) {
        return new StringBuilder(len).append(a).append(b).toString();
    }

    public static String formatQuint(int len, String a, int b, String c, int d) {
        return new StringBuilder(len).append(a).append(b).append(c).append(d).toString();
    }

    public static String formatLong(int len, String a, long b, String c) {
        return new StringBuilder(len).append(a).append(b).append(c).toString();
    }

    public static String appendViewState(RecyclerView rv, StringBuilder sb) {
        sb.append(rv.exceptionLabel());
        return sb.toString();
    }

    public static String concatObject(String a, Fragment v, String b) {
        // A null v appears as "null" in the result.
        return a + v + b;
    }
}
