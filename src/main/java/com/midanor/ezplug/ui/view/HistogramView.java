/*
 * Draws an animated bar chart of up to eight bars, each a stretched bitmap, against a 0 to 100 y
 * scale and x labels 1 to 8. setValues loads target values into progress; start runs a 1.5 second
 * animation whose steps move aniProgress from progressSaved towards progress and invalidate the
 * view. onDraw draws every bar from aniProgress, so the bars grow while the animation runs. On the
 * last frame progressSaved takes the targets, so the next start grows the bars from where they
 * stopped. Values are in hundredths of a percent: 10000 fills the plot height.
 */
package com.midanor.ezplug.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.GlobalValues;

public class HistogramView extends View {

    private HistogramAnimation ani;
    private String[] xAxes, yAxes;
    /**
     * progress holds the targets, progressSaved the values the next animation starts from, and
     * aniProgress the heights drawn on the current frame.
     */
    private int[] progress, progressSaved, text, aniProgress;
    private static final String TAG = "HistogramView";
    private final int TRUE = 1;
    private int flag;
    private Bitmap bitmap;
    private Paint paint, xLinePaint, hLinePaint, titlePaint;
    private Context context;
    /**
     * Count of leading entries that setValues fills, the animation moves and onDraw labels.
     */
    private int number;

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Copies the first number values; number above 8 or above values.length throws
     * ArrayIndexOutOfBoundsException. Nothing is redrawn until start runs the animation.
     */
    public void setValues(int[] values, int number) {
        this.number = number;
        for (int i = 0; i < number; i++) {
            progress[i] = values[i];
        }
    }

    private void init() {
        xAxes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
        yAxes = new String[]{"100", "80", "60", "40", "20", "0"};
        //default values
        progress = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        progressSaved = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        aniProgress = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
        ani = new HistogramAnimation();
        ani.setDuration(1500);
        xLinePaint = new Paint();
        hLinePaint = new Paint();
        titlePaint = new Paint();
        paint = new Paint();

        xLinePaint.setColor(getResources().getColor(R.color.dark_gray));
        hLinePaint.setColor(Color.LTGRAY);
        titlePaint.setColor(getResources().getColor(R.color.dark_gray));
        bitmap = GlobalValues.readBitMap(context, R.drawable.histogram);
    }

    public HistogramView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void start(int flag) {
        this.flag = flag;
        startAnimation(ani);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // The bottom 50dp is kept free for the x axis labels.
        height = height - dp2px(50);


        //add x axis
        canvas.drawLine(dp2px(30), height + dp2px(3), width - dp2px(30), height + dp2px(3), xLinePaint);

        int leftHeight = height - dp2px(5);
        // Six y labels leave five equal gaps: a 600px view at density 1 gives height 550,
        // leftHeight 545 and hPerHeight 109.
        int hPerHeight = leftHeight / 5;


        hLinePaint.setTextAlign(Align.CENTER);
        titlePaint.setTextAlign(Align.RIGHT);
        titlePaint.setTextSize(sp2px(12));

        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);

        //draw y axis mark
        for (int i = 0; i < yAxes.length; i++) {
            // Labels are right-aligned at 20dp from the left, from "100" at the top down to "0".
            canvas.drawText(yAxes[i], dp2px(20), i * hPerHeight + dp2px(13), titlePaint);
        }

        //compute the column step along the x axis
        int xAxisLength = width - dp2px(30);
        int columCount = xAxes.length + 1;
        // Nine slots for eight bars, the first left empty: a 930px view at density 1 gives
        // xAxisLength 900 and step 100.
        int step = xAxisLength / columCount;
        //draw x axis mark
        for (int i = 0; i < columCount - 1; i++) {
            canvas.drawText(xAxes[i], (i + 1) * step + dp2px(21), height + dp2px(20), titlePaint);
        }

        //draw histogram
        int value = 0, rh = 0;
        if (aniProgress != null && aniProgress.length > 0) {
            for (int i = 0; i < aniProgress.length; i++) {
                value = aniProgress[i];

                Rect rect = new Rect();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(sp2px(15));
                paint.setColor(Color.parseColor("#0195f7"));

                // Bar i starts at slot i + 1 and is 30dp wide: with step 100 the first bar spans
                // 100 to 130.
                rect.left = (i + 1) * step;
                rect.right = (i + 1) * step + dp2px(30);

                // Height scales linearly with the value: 5000 with leftHeight 545 gives rh 272,
                // about half way up.
                rh = (int) (leftHeight - (leftHeight * (value / 10000.0)));
                // The bitmap top sits 10dp below rh, leaving room for the percentage text drawn at
                // rh + 5dp.
                rect.top = rh + dp2px(10);
                rect.bottom = height;

                canvas.drawBitmap(bitmap, null, rect, paint);

                //draw text
                if (i < number) {
                    // Integer division drops the hundredths, so 5050 shows as "50%"; bars past
                    // number are drawn but not labelled.
                    canvas.drawText(value / 100 + "%", (i + 1) * step - dp2px(15) + dp2px(16), rh + dp2px(5), paint);
                }
            }
        }


    }

    private int dp2px(int px) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (px * scale + 0.5f);
    }

    private int sp2px(int px) {
        final float scale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (px * scale + 0.5f);
    }

    private class HistogramAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (interpolatedTime < 1.0f) {
                for (int i = 0; i < number; i++) {
                    // Each step moves linearly from the saved value to the target: from 2000 to
                    // 6000, a quarter of the way through gives 3000.
                    int diff = (progress[i] - progressSaved[i]);
                    aniProgress[i] = (int) (progressSaved[i] + (diff * interpolatedTime));
                }
            } else {
                // The last frame sets exact targets, free of float truncation, and records them as
                // the next starting point.
                for (int i = 0; i < number; i++) {
                    aniProgress[i] = progress[i];
                    progressSaved[i] = progress[i];
                }
            }
            // Redraws on every step so onDraw picks up the new aniProgress heights.
            invalidate();
        }
    }
}
