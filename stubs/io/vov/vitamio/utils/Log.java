// Stand-in for the Vitamio player library, which no registry serves: only the members this app calls.
package io.vov.vitamio.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
