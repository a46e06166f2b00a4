/*
 * Stand-in for the XCL-Charts chart renderer (org.xclcharts), which cannot be had here:
 * one ring, line or circle of a dial, drawn plainly.
 */
package org.xclcharts.renderer.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundAxis {

	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint fillAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Radius as a fraction of the dial's radius. */
	private final float radiusPercentage;

	public RoundAxis(float radiusPercentage, int color) {
		this.radiusPercentage = radiusPercentage;
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setColor(color);
		fillAxisPaint.setColor(color);
	}

	public Paint getAxisPaint() {
		return axisPaint;
	}

	public Paint getFillAxisPaint() {
		return fillAxisPaint;
	}

	public void render(Canvas canvas, float cx, float cy, float radius) {
		float r = radius * radiusPercentage;
		canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 180, 180, false, axisPaint);
	}
}
