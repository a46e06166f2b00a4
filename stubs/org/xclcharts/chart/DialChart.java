/*
 * Stand-in for the XCL-Charts chart renderer (org.xclcharts), which cannot be had here:
 * a half dial with its axes, a pointer and text lines, drawn plainly on a Canvas.
 */
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.RoundAxis;

import java.util.ArrayList;
import java.util.List;

public class DialChart {

	public static class Pointer {
		private float length = 1f;
		private float percentage;
		private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint baseCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public void setLength(float length) {
			this.length = length;
		}

		public void setPercentage(float percentage) {
			this.percentage = percentage;
		}

		public Paint getPointerPaint() {
			return pointerPaint;
		}

		public Paint getBaseCirclePaint() {
			return baseCirclePaint;
		}
	}

	private final Pointer pointer = new Pointer();
	private final List<RoundAxis> plotAxis = new ArrayList<RoundAxis>();
	private final List<String> infoText = new ArrayList<String>();
	private final List<Float> infoRadius = new ArrayList<Float>();
	private final List<Paint> infoPaint = new ArrayList<Paint>();
	private int width, height;
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.WHITE;

	public void setChartRange(float width, float height) {
		this.width = (int) width;
		this.height = (int) height;
	}

	public void setApplyBackgroundColor(boolean apply) {
		this.applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	public Pointer getPointer() {
		return pointer;
	}

	public List<RoundAxis> getPlotAxis() {
		return plotAxis;
	}

	public void addArcLineAxis(float radiusPercentage) {
		plotAxis.add(new RoundAxis(radiusPercentage, Color.GRAY));
	}

	public void addStrokeRingAxis(float outerPercentage, float innerPercentage, List<Float> percentage, List<Integer> color) {
		// In this stub the percentage list is ignored and the ring is drawn as a single axis in
		// the first color (gray when the list is empty), whereas XCL-Charts draws the ring in
		// segments sized by the percentages, each in its own color.
		plotAxis.add(new RoundAxis((outerPercentage + innerPercentage) / 2, color.isEmpty() ? Color.GRAY : color.get(0)));
	}

	public void addLineAxis(XEnum.Location location, float radiusPercentage) {
		plotAxis.add(new RoundAxis(radiusPercentage, Color.GRAY));
	}

	public void addCircleAxis(float radiusPercentage, int color) {
		plotAxis.add(new RoundAxis(radiusPercentage, color));
	}

	public void addAttributeInfo(XEnum.Location location, String text, float radiusPercentage, Paint paint) {
		infoText.add(text);
		infoRadius.add(location == XEnum.Location.BOTTOM ? radiusPercentage : -radiusPercentage);
		infoPaint.add(paint);
	}

	public void clearAll() {
		plotAxis.clear();
		infoText.clear();
		infoRadius.clear();
		infoPaint.clear();
	}

	public void render(Canvas canvas) {
		if (applyBackgroundColor) {
			canvas.drawColor(backgroundColor);
		}
		float cx = width / 2f, cy = height * 0.6f, radius = Math.min(width, height) / 2f;
		for (RoundAxis axis : plotAxis) {
			axis.render(canvas, cx, cy, radius);
		}
		double angle = Math.PI * (1 + Math.min(1f, Math.max(0f, pointer.percentage)));
		float len = radius * pointer.length;
		canvas.drawLine(cx, cy, cx + (float) (len * Math.cos(angle)), cy + (float) (len * Math.sin(angle)), pointer.pointerPaint);
		canvas.drawCircle(cx, cy, radius * 0.05f, pointer.baseCirclePaint);
		for (int i = 0; i < infoText.size(); i++) {
			canvas.drawText(infoText.get(i), cx, cy + radius * infoRadius.get(i) / 2, infoPaint.get(i));
		}
	}
}
