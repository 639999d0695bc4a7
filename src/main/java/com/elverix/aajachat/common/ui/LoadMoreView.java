/*
 * Shows a centred spinner image that turns continuously while this view is visible and stops when
 * it is not. Overriding setVisibility ties the animation to visibility, so callers only show or
 * hide the view.
 */
package com.elverix.aajachat.common.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elverix.aajachat.R;
import com.elverix.aajachat.common.res.Dimens;

public class LoadMoreView extends FrameLayout {
    private ImageView spinner;
    private ValueAnimator rotation;

    public LoadMoreView(Context context) {
        super(context);

        // initSpinner calls setVisibility(INVISIBLE) before createRotation runs. At that point
        // rotation is still null, which is why startSpin and stopSpin check for null.
        initSpinner();
        createRotation();
    }

    private void initSpinner() {
        spinner = new ImageView(getContext());
        spinner.setImageResource(R.drawable.load_more);
        LayoutParams params =
                new LayoutParams(
                        Dimens.loadMoreSize,
                        Dimens.loadMoreSize);
        params.gravity = Gravity.CENTER;
        addView(spinner, params);
        // The view starts hidden, so the spinner does not turn until a caller makes it visible.
        setVisibility(INVISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startSpin();
        } else {
            stopSpin();
        }
    }

    private void createRotation() {
        // Produces one full turn every 2000 ms at constant speed, repeating without end.
        rotation = ObjectAnimator.ofFloat(spinner, ROTATION, 0, 360);
        rotation.setDuration(2000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void startSpin() {
        // The isRunning check keeps a second VISIBLE call from restarting the spin at 0 degrees,
        // which would make it jump.
        if (rotation != null && !rotation.isRunning()) {
            rotation.start();
        }
    }

    private void stopSpin() {
        if (rotation != null) {
            // After cancel, the next start begins the turn again from 0 degrees.
            rotation.cancel();
        }
    }
}
