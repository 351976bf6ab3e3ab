package com.dorrobex.engine.view.drawable.background;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the engine's view background: one solid box, in one colour while its view is
 * unchecked and another while it is checked.
 */
public class BackgroundDrawable extends Drawable {
    private final Paint paint = new Paint();
    private final int color;
    private final int checkedColor;

    public BackgroundDrawable(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int next = color;
        for (int item : state) {
            if (item == android.R.attr.state_checked) {
                next = checkedColor;
            }
        }
        if (next == paint.getColor()) {
            return false;
        }
        paint.setColor(next);
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
