/*
 * Builds a wrap-content popup from the spinner_dialog layout, which holds three selectable rows,
 * and gives it a fully transparent background and the mystyle animation. Tapping a row marks it
 * selected, clears the other two and passes the tap on to the listener given to the constructor.
 * Releasing a touch above the list dismisses the popup.
 */
package com.midanor.ezplug.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.midanor.ezplug.R;

public class ShortcutPopuWindow extends PopupWindow{

	private View mMenuView;
	private LinearLayout orderName;
	private LinearLayout orderOnline;
	private LinearLayout orderDate;

	public ShortcutPopuWindow(Activity context,
                              OnClickListener itemsOnclick) {
		super(context);
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mMenuView = inflater.inflate(R.layout.spinner_dialog, null);
		
		orderName = (LinearLayout) mMenuView.findViewById(R.id.order_name);
		orderOnline = (LinearLayout) mMenuView.findViewById(R.id.order_online);
		orderDate = (LinearLayout) mMenuView.findViewById(R.id.order_date);
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mystyle);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
		// Compares the release point's y, taken relative to mMenuView, with the top of the
		// spinner_dialog view. With a top of 200, releasing at y 150 dismisses the popup, while
		// releasing at y 250 keeps it open.
		mMenuView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.spinner_dialog).getTop();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y < height){
						dismiss();
					}
				}				
				// Returning true consumes every touch that reaches mMenuView, including down and
				// move events, which no branch handles.
				return true;
			}
		});
		
		// Selecting a row clears the other two so the selected state stays exclusive, and tells the
		// caller's listener which row was tapped.
		orderName.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orderName.setSelected(true);
				orderOnline.setSelected(false);
				orderDate.setSelected(false);
				// v is the tapped row itself, so the caller can tell the rows apart by its id.
				itemsOnclick.onClick(v);
			}
		});
		
		orderOnline.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orderOnline.setSelected(true);
				orderName.setSelected(false);
				orderDate.setSelected(false);
				itemsOnclick.onClick(v);
			}
		});
		
		orderDate.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				orderDate.setSelected(true);
				orderName.setSelected(false);
				orderOnline.setSelected(false);
				itemsOnclick.onClick(v);
			}
		});
		
	}

}
