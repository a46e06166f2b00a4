/*
 * A custom view that draws a circle under the finger while the screen is touched. onTouchEvent
 * records the touch point and the touch flag, then calls invalidate. onDraw paints a 35-pixel
 * circle at that point only while the flag is set. onMeasure stores the measured size and then
 * calls init. init builds the paint, decodes both background bitmaps and sets the background point
 * bgX, bgY from the stored height.
 */
package com.midanor.ezplug.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midanor.ezplug.R;
import com.midanor.ezplug.constants.DeBugInfo;

public class ControlLeverView extends View{
	
	private static final String TAG = "ControlLeverView";
	
	private float touchX, touchY;	//触摸点
	private boolean touch = false;	//是否触摸

	private Paint paint;

	private int width;	//view的宽
	private int height;	//view的高
	private Bitmap bitmapT;	//顶层背景
	private Bitmap bitmapB;	//底层背景	
	private float bgX, bgY;	 //底层背景的位置
	
	private float leverX, leverY;	//摇杆的位置
	
	public ControlLeverView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Called on every onMeasure pass and uses width and height, so onMeasure must store them
	 * before calling it.
	 */
	private void init() {
		paint = new Paint();
		// An alpha of 188 out of 255 draws the circle partly see-through over the content behind
		// it.
		paint.setColor(Color.argb(188, 183, 181, 154));
		bitmapT = BitmapFactory.decodeResource(getResources(), R.drawable.top_background);
		bitmapB = BitmapFactory.decodeResource(getResources(), R.drawable.bottom_background);
		Rect rect = new Rect(20,height-220,width-220,20);
		Canvas canvas = new Canvas();
		canvas.drawBitmap(bitmapB, null, rect, paint);
		bgX = 120;
		// Example: with a height of 800, bgY is 680, so the point sits 120 pixels in from both the
		// left and the bottom edge.
		bgY = height - bgX;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		DeBugInfo.printLogE(TAG, " onMeasure() ");
		// MeasureSpec.getSize takes only the size part of the spec and ignores its mode.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		init();
		DeBugInfo.printLogE(TAG, "getWidth() = " + width + ";getHeight() = " + height);
		DeBugInfo.printLogE(TAG, "measuredWidth = " + widthMeasureSpec + ";measuredHeight = " + heightMeasureSpec);
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(touch) {
			canvas.drawCircle(leverX, leverY, 35, paint);
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lifting the finger or a cancelled gesture hides the lever; any other action moves it.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			touch = false;
		} else {
			touch = true;
			touchX = event.getX();
			touchY = event.getY();
			leverX = touchX;
			leverY = touchY;
		}

		invalidate();
		// Returning true consumes the event, so the view goes on to receive the rest of the
		// gesture, including the move events.
		return true;
	}
	
	private void setLeverPosition(float touchX, float touchY) {
		float p = (float) Math.sqrt(Math.pow(touchX - bgX, 2) + Math.pow(touchY - bgY, 2));
		
	}
}
