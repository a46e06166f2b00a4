/*
 * Draws a vertical picker of three rows from a WheelAdapter, with the current item in the middle
 * in black and its neighbours in gray. A vertical drag is turned into whole item steps and passed
 * to setCurrentItem. That method clamps the index, or wraps it when cyclic, and tells the change
 * listeners. Scroll listeners hear when a touch starts and when it ends. currentItem is the state
 * that drawing, touch and the public setters all share.
 */
package com.midanor.ezplug.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.midanor.ezplug.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker that shows its adapter's items in a column, the current one in the middle; a vertical
 * drag moves through them, wrapping round when cyclic.
 */
public class WheelView extends View {

	/**
	 * Number of rows: onMeasure asks for this many item heights, and onDraw draws offsets from -1
	 * to 1.
	 */
	private static final int VISIBLE_ITEMS = 3;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private int itemHeight;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
		float textSize = a.getDimension(R.styleable.WheelView_textSize, 40);
		itemHeight = a.getDimensionPixelSize(R.styleable.WheelView_itemHeight, 60);
		a.recycle();
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// currentPaint copies every text setting, so the middle row differs only in colour.
		currentPaint.set(textPaint);
		currentPaint.setColor(Color.BLACK);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// A cyclic wheel wraps with a double modulo so negative indexes land in range: with count
		// 5, index -1 gives (-1 % 5 + 5) % 5 = 4. Otherwise the index is clamped, so -1 becomes 0
		// and 7 becomes 4.
		index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
		// Listeners hear only real changes; setting the index that is already current does
		// nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		float center = getHeight() / 2f;
		for (int offset = -(VISIBLE_ITEMS / 2); offset <= VISIBLE_ITEMS / 2; offset++) {
			int index = currentItem + offset;
			int count = adapter.getItemsCount();
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			// Neighbours outside the range of a non-cyclic wheel are left blank, for example the
			// row above item 0.
			if (index >= 0 && index < count) {
				// Ascent is negative, so subtracting half of ascent plus descent centres the
				// glyphs vertically on the row's centre line.
				float y = center + offset * itemHeight - (textPaint.ascent() + textPaint.descent()) / 2;
				canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, offset == 0 ? currentPaint : textPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up, to a smaller y, gives positive steps toward later items. The
			// cast drops partial rows: with itemHeight 60, a 130-pixel drag gives 2 steps.
			int steps = (int) ((lastY - event.getY()) / itemHeight);
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				// Only the distance used is taken off lastY. From lastY 500 to y 370, lastY
				// becomes 380, so the leftover 10 pixels count toward the next step even if
				// setCurrentItem clamped.
				lastY -= steps * itemHeight;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
