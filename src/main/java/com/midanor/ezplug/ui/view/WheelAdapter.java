/*
 * Supplies a wheel's item count, the item text at an index and the maximum item length.
 */
package com.midanor.ezplug.ui.view;

public interface WheelAdapter {
	
	public int getItemsCount();
	
	public String getItem(int index);
	
	public int getMaximumLength();
	
}
