// Stand-in for the Vitamio player library, which no registry serves: only the members this app calls.
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController extends android.widget.MediaController {
    public MediaController(Context context) {
        super(context);
    }
}
