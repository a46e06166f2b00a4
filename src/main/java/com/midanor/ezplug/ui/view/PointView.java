/*
 * Shows a value as a needle bitmap turned around a pivot near the bottom centre of the view, one
 * value unit per 1.8 degrees, so 100 gives 180 degrees. start records the current angle as the
 * starting value, stores the target and the direction, and runs a 1.5 second animation. Each
 * animation step computes fAngle and invalidates, and onDraw rotates the canvas by fAngle times
 * 1.8 before drawing the bitmap. Pivot and bitmap position are measured once, on the first draw.
 */
package com.midanor.ezplug.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.midanor.ezplug.R;

public class PointView extends View {

    private Bitmap bitmap;
    private MyAnimation animation;
    /**
     * humidity is the animation target and humiditySaved its starting value, both in the same
     * units as fAngle.
     */
    private int height, width, centerX, centerY, humidity, humiditySaved;
    private Matrix matrix;
    private int nBitmapWidth = 0, nBitmapHeight = 0, pointX, pointY;
    private boolean first, difference;
    /**
     * fAngle is the needle's current value in value units, not degrees; fAngleSaved is the value
     * drawn by the previous step.
     */
    private float fAngle = 0.0f, fAngleSaved = 0.0f;
    private static final String TAG = "PointView";
    private Context context;

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        first = true;
        animation = new MyAnimation();
        animation.setDuration(1500);
        first = true;
        humiditySaved = 0;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_point);
        matrix = new Matrix();
        nBitmapWidth = bitmap.getWidth();
        nBitmapHeight = bitmap.getHeight();
    }

    public void start(int humidity) {
        // A running animation is taken over from where the needle is now.
        humiditySaved = (int) fAngle;
        this.humidity = humidity;
        // difference picks the rising or falling branch in MyAnimation; both move fAngle linearly
        // from humiditySaved to humidity.
        if (humidity > humiditySaved) {
            difference = true;
        } else {
            difference = false;
        }
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry is taken once from the first laid-out size; later size changes keep these
        // positions.
        if (first) {
            first = false;
            width = this.getWidth();
            height = this.getHeight();
            // The pivot sits 3/25 of the height above the bottom: a height of 250 gives distance
            // 30 and centerY 220.
            int distance = height * 3 / 25;
            pointX = width / 2 - nBitmapWidth + 8;
            pointY = height - distance - nBitmapHeight / 2;
            centerX = width / 2;
            centerY = height - distance;
        }
        canvas.save();//save all data
        // Turns the canvas, not the bitmap, around the pivot: fAngle 50 draws the needle at 90
        // degrees.
        canvas.rotate(fAngle * 1.8f, centerX, centerY);

        canvas.drawBitmap(bitmap, pointX, pointY, null);
        //restore all data
        canvas.restore();
    }

    private class MyAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (difference) {
                // Linear step: from 20 to 60, half way through gives 40.
                fAngle = humiditySaved + (humidity - humiditySaved) * interpolatedTime;
                // An unchanged value skips the redraw and the bookkeeping below.
                if (fAngleSaved == fAngle) {
                    return;
                } else {
                    invalidate();
                }
            } else {
                fAngle = humiditySaved - (humiditySaved - humidity) * interpolatedTime;
                if (fAngleSaved == fAngle) {
                    return;
                } else {
                    invalidate();
                }
            }

            fAngleSaved = fAngle;
            // On the final frame the start value becomes the target, ready for the next start.
            if (interpolatedTime >= 1.0f) {
                humiditySaved = humidity;
            }
        }
    }
}
