/*
 * A view whose whole canvas is painted with the one ARGB colour last given to setColor.
 */
package com.alrira.video.player.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A plain view that fills itself with one colour. PlayingVideo lays it over the window as a colour or
 * dim overlay.
 */
public class Layer extends View {
    int alpha, red, green, blue;

    public Layer(Context context) {
        super(context);
    }

    public void setColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
        // invalidate schedules a redraw so the new colour appears; without it the old fill stays
        // until something else redraws the view.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawARGB(alpha, red, green, blue);
    }
}
