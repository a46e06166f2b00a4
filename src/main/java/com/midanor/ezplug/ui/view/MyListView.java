package com.midanor.ezplug.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midanor.ezplug.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * A list that reloads when pulled down from its top: a header shows how far to pull, then waits
 * until onRefreshComplete, which may be called from any thread.
 */
public class MyListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** How far past the header's height the list must be pulled to refresh. */
	private static final int RATIO = 3;

	private final View headView;
	private final TextView tipsTextView;
	private final TextView lastUpdatedTextView;
	private final ProgressBar progressBar;
	private final int headHeight;
	private OnRefreshListener refreshListener;
	private float startY = -1;
	private boolean refreshing;

	public MyListView(Context context) {
		this(context, null);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headView = LayoutInflater.from(context).inflate(R.layout.listview_head, this, false);
		tipsTextView = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		// measure(0, 0) asks for the unconstrained height before any layout. The minimum of 1
		// keeps the pull threshold above zero.
		headView.measure(0, 0);
		headHeight = Math.max(headView.getMeasuredHeight(), 1);
		// A top padding of minus its height hides the header above the first row.
		setHeader(-headHeight);
		// With isSelectable false the header cannot be clicked as a row.
		addHeaderView(headView, null, false);
	}

	public void setadapter(ListAdapter adapter) {
		lastUpdatedTextView.setText(DateFormat.getDateTimeInstance().format(new Date()));
		setAdapter(adapter);
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/** Watches every touch, since a row may take the touches that follow its own. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (refreshListener != null && !refreshing) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull starts only from a touch made while the first row is visible. -1 marks no
				// pull.
				startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (startY >= 0) {
					// The header moves a third as far as the finger, so pulling 300 px shows 100
					// px.
					float pulled = (event.getY() - startY) / RATIO;
					setHeader((int) pulled - headHeight);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Refreshes once the header is fully shown, that is, after pulling RATIO times its
				// height. A 60 px header needs 180 px.
				if (startY >= 0 && (event.getY() - startY) / RATIO >= headHeight) {
					refreshing = true;
					setHeader(0);
					progressBar.setVisibility(View.VISIBLE);
					tipsTextView.setText(R.string.wait);
					// Touches are not tracked again until onRefreshComplete clears refreshing.
					refreshListener.onRefresh();
				} else {
					setHeader(-headHeight);
				}
				startY = -1;
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Hides the header again; safe to call from a worker thread.
	 */
	public void onRefreshComplete() {
		// post runs this on the UI thread, where the views may be changed.
		post(new Runnable() {
			public void run() {
				refreshing = false;
				progressBar.setVisibility(View.GONE);
				lastUpdatedTextView.setText(DateFormat.getDateTimeInstance().format(new Date()));
				setHeader(-headHeight);
			}
		});
	}

	private void setHeader(int topPadding) {
		headView.setPadding(0, topPadding, 0, 0);
	}
}
