/*
 * Draws a bitmap clipped to a rounded rectangle. The constructor puts the bitmap on the paint as a
 * clamped BitmapShader, setBounds records the target rectangle, and draw fills that rectangle with
 * the shader using the given corner radius. The shader is not scaled, so the bitmap appears at its
 * own pixel size, placed from the canvas origin. Any area of the rectangle past the bitmap's edge
 * repeats the bitmap's last row or column.
 */
package com.midanor.ezplug.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn with rounded corners of the given radius.
 */
public class RoundImageDrawable extends Drawable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Bitmap bitmap;
	private final float radius;
	private RectF rect;

	public RoundImageDrawable(Bitmap bitmap, float radius) {
		this.bitmap = bitmap;
		this.radius = radius;
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
	}

	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		rect = new RectF(left, top, right, bottom);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rect, radius, radius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
