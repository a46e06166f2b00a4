package com.midanor.ezplug.ui.view;

/**
 * 滚轮View滚动状态接口
 */
public interface OnWheelScrollListener {
	/**
	 * 当wheel view开始滚动时回调
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当wheel滚动停止后回调
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
