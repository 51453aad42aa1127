/*
 * Wraps android.util.Log under the fixed tag "soxan", with most output gated by the compile-time
 * DEBUG flag. Because DEBUG is false, d, both w methods and e(String) print nothing. v, e(Class,
 * String) and the null-exception branches print regardless of the flag.
 */
package com.meltezo.game.util;

public class Log {
    public static final boolean DEBUG = false;
    public static final boolean PRINT_STACK_TRACE = false;
    public static final String LOGTAG = "soxan";

    public static void d(String msg) {
    }

    /**
     * Prints whatever DEBUG is set to; a null message is dropped rather than replaced with
     * placeholder text.
     */
    public static void v(String msg) {
        if (msg != null) {
            android.util.Log.v(LOGTAG, msg);
        }
    }

    public static void w(String msg) {
        if (DEBUG)
            android.util.Log.w(LOGTAG, msg != null ? msg : "msg is null");
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (DEBUG)
            android.util.Log.w(tag, msg != null ? msg : "msg is null", tr);
    }

    public static void e(String msg) {
        if (DEBUG) {
            android.util.Log.e(LOGTAG, msg != null ? msg : "msg is null");
        }
    }

    /**
     * With DEBUG false, only the closing null check can print, so a non-null exception produces no
     * output at all.
     */
    public static void e(String msg, Exception e) {
        if (DEBUG) {
            if (msg == null) {
                msg = "Exception Msg is null!";
            }
            android.util.Log.e(LOGTAG, msg, e);
            if (PRINT_STACK_TRACE) {
                e.printStackTrace();
            }
        }
        if (e == null) {
            android.util.Log.e(LOGTAG, "Exception Object is null!");
        }
    }

    public static void e(Class cls, Exception e) {
        if(cls == null && e == null){
            return;
        }
        if (e == null) {
            // The tag is LOGTAG joined to the class name with no separator, e.g.
            // "soxancom.meltezo.game.util.Log". Only a null exception produces output here.
            android.util.Log.e(LOGTAG + cls.getName(), "Exception Object is null!");
        }
    }

    /**
     * Prints even with DEBUG off. A null cls gives the bare tag "soxan", and the call is skipped
     * only when both arguments are null.
     */
    public static void e(Class cls, String msg) {
        if(cls == null && msg == null){
            return;
        }
        android.util.Log.e(LOGTAG + (cls != null ? cls.getName() : ""), msg != null ? msg : "msg is null");
    }
}
