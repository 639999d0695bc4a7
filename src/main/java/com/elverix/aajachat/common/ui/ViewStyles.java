/*
 * Shared styling helpers. The icon typeface is loaded lazily from the app's assets and cached in a
 * static field, and the factory methods build GradientDrawable backgrounds with a left-to-right
 * gradient or a stroked outline.
 */
package com.elverix.aajachat.common.ui;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import com.elverix.aajachat.base.AajaChatApplication;
import com.elverix.aajachat.common.res.Dimens;

public class ViewStyles {
    /**
     * One cached instance for the whole process. It stays null if loading failed, so every later
     * get tries to load it again.
     */
    private static Typeface iconTypeface;

    /**
     * Synchronized on the class, so concurrent first calls read the asset only once.
     * getIconTypeface calls this while already holding the same lock, which is allowed because the
     * lock is reentrant.
     */
    public static synchronized void loadIconTypeface() {
        if (iconTypeface != null) {
            return;
        }
        try {
            iconTypeface =
                    Typeface.createFromAsset(
                            AajaChatApplication.getAppContext().getAssets(),
                            "iconfont.ttf");
        } catch (Exception e) {
            // On failure the exception is only printed, and callers of getIconTypeface receive
            // null.
            e.printStackTrace();
        }
    }

    public static synchronized Typeface getIconTypeface() {
        if (iconTypeface == null) {
            loadIconTypeface();
        }
        return iconTypeface;
    }

    /**
     * 创建变色渐变的图形
     *
     * @param colors 渐变色数组
     * @param radius 圆角半径
     */
    public static GradientDrawable createColorGradient(int[] colors, int radius) {
        GradientDrawable gd = new GradientDrawable();
        // When both colours are equal, as the callers in this code pass them, the gradient renders
        // as a solid fill.
        gd.setColors(colors);
        gd.setCornerRadius(radius);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gd;
    }

    /**
     * 创建不同圆角的变色渐变的图形
     *
     * @param colors 渐变色数组
     * @param radii  顺时针方向，依次设置每个圆角的半径，前两个数值对应左上角，
     *               必须是8个数值。
     */
    public static GradientDrawable createRadiiGradient(int[] colors, float[] radii) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(colors);
        gd.setCornerRadii(radii);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gd;
    }

    /**
     * 从左到右渐变的图形
     */
    public static GradientDrawable createAccentGradient() {
        GradientDrawable gd = new GradientDrawable();
        // With both colours set to colorAccent, this draws a solid accent rounded rectangle with
        // Dimens.cornerRadius despite the gradient settings.
        gd.setColors(new int[] {Dimens.colorAccent, Dimens.colorAccent});
        gd.setCornerRadius(Dimens.cornerRadius);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gd;
    }

    /**
     * 创建一个空心的矩形图形
     *
     * @param radius 圆角半径
     * @param stroke 边线宽度
     * @param color  边线颜色
     */
    public static GradientDrawable createStrokedRect(int radius, int stroke, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(stroke, color);
        return drawable;
    }
}
