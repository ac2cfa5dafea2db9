// Stand-in for the Vitamio player library, which no registry serves: only the members this app calls.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    /**
     * Vitamio unpacks its native libraries here; the stand-in plays through Android's own player and
     * has none, so the libraries are always ready.
     */
    public static boolean checkVitamioLibs(Activity activity) {
        return true;
    }
}
