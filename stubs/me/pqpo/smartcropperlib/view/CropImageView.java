/*
 * Touches are mapped through the inverted image matrix into bitmap pixels, so the frame stays in
 * image coordinates and is mapped back to the view only when drawn.
 */
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for SmartCropper's CropImageView: an ImageView that shows the bitmap with a crop frame
 * on it. The frame starts as the whole image; the user drags its nearest corner to move it, and
 * crop() cuts the frame out as a new bitmap. It has no magnifier and no edge detection.
 */
public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private boolean dragLeft;
    private boolean dragTop;

    public CropImageView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.GREEN);
    }

    public void setShowMagnifier(boolean show) {
    }

    public void setAutoScanEnable(boolean enable) {
    }

    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        setImageBitmap(bitmap);
    }

    /** The part of the image inside the frame. */
    public Bitmap crop() {
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        // This stub cuts an axis-aligned rectangle, unlike SmartCropper, whose crop()
        // perspective-corrects the quadrilateral of four freely dragged points.
        return Bitmap.createBitmap(bitmap, left, top,
                Math.max(1, Math.round(frame.right) - left), Math.max(1, Math.round(frame.bottom) - top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF();
            getImageMatrix().mapRect(shown, frame);
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        toImage.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragLeft = Math.abs(x - frame.left) < Math.abs(x - frame.right);
            dragTop = Math.abs(y - frame.top) < Math.abs(y - frame.bottom);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            if (dragLeft) {
                frame.left = Math.min(x, frame.right - 1);
            } else {
                frame.right = Math.max(x, frame.left + 1);
            }
            if (dragTop) {
                frame.top = Math.min(y, frame.bottom - 1);
            } else {
                frame.bottom = Math.max(y, frame.top + 1);
            }
            invalidate();
        }
        return true;
    }
}
