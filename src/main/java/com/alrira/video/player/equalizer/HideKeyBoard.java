/*
 * Hides the on-screen keyboard for whichever view of the activity holds focus, by passing that
 * view's window token to the input method service.
 */
package com.alrira.video.player.equalizer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class HideKeyBoard {

    /**
     * Hides the soft keyboard of the activity's focused view. With no view in focus there is
     * nothing to hide.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag 0 asks for a plain hide, with no extra conditions on how the keyboard was
            // shown.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
