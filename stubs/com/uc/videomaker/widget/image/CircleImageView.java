// Stand-in for the maker's library (com.uc.videomaker): an ImageView that can be drawn as an oval.
package com.uc.videomaker.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private boolean oval;

    public CircleImageView(Context context) {
        super(context);
    }

    /**
     * Clips the drawing to the oval inside the view's bounds.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (oval) {
            clip.reset();
            clip.addOval(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}
