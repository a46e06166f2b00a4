package com.midanor.ezplug.ui.view;

import android.graphics.Bitmap;

/**
 * A bitmap drawn as a circle: rounded corners of half its shorter side.
 */
public class CircleImageDrawable extends RoundImageDrawable {

	public CircleImageDrawable(Bitmap bitmap) {
		// For example, a 200x120 bitmap gets a radius of 60.
		super(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
	}
}
