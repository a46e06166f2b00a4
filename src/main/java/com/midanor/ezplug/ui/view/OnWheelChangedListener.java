package com.midanor.ezplug.ui.view;

/**
 * 滚轮View数据改变接口
 */
public interface OnWheelChangedListener {

	/**
	 * 当滚轮数字滚动发生后回调此方法
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
