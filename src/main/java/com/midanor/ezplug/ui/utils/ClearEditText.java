/*
 * Keeps the right-hand compound drawable in step with the text. onTextChanged shows the clear icon
 * only while the field holds text. A finger lifted over the icon's strip empties the field, which
 * then hides the icon again.
 */
package com.midanor.ezplug.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.midanor.ezplug.R;

/**
 * An EditText with a clear icon at its right end while it holds text; a touch on the icon empties it.
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A right drawable set in the layout is used if present, otherwise the built-in icon.
		// setCompoundDrawables draws using the drawable's bounds, so the bounds are set here.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.icon_clear);
		}
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit strip lies between the total right padding, which includes the icon, and the
		// inner padding. With width 400, total right padding 60 and padding 10, x must be between
		// 340 and 390.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
	}

	@Override
	protected void onTextChanged(CharSequence s, int start, int before, int after) {
		super.onTextChanged(s, start, before, after);
		// The parent constructor can set text before clearDrawable is assigned, so the null check
		// skips those early calls.
		if (clearDrawable != null) {
			setClearIconVisible(s.length() > 0);
		}
	}
}
