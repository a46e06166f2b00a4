/*
 * Draws a level as an XCL-Charts dial with a two-segment stroke ring, a pointer, an arc, three
 * short line axes, two centre circles and, for two recognised status codes, a text label
 * underneath. The constructors build a default dial for a fraction of 0.9 through chartRender.
 * setCurrentStatus clears the chart, adds the label in red or blue depending on the code, stores
 * the fraction and rebuilds every axis so the ring and pointer follow it. onSizeChanged hands the
 * view size to the chart, and render paints the chart, logging any exception.
 */
package com.midanor.ezplug.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.DialChart;
import org.xclcharts.common.MathHelper;
import org.xclcharts.renderer.XEnum.Location;
import org.xclcharts.renderer.axis.RoundAxis;

public class DialChart04SensorView extends GraphicalView {
	
	private String TAG = "DialChart04SensorView";
	/**
	 * A single chart per view, cleared and refilled on each status update.
	 */
	private DialChart chart = new DialChart();
	/**
	 * Fraction of the dial from 0 to 1 that drives both the ring split and the pointer.
	 */
	private float mPercentage = 0.9f;
	
	public DialChart04SensorView(Context context) {
		super(context);
		initView();
	}

	public DialChart04SensorView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}
	
	public DialChart04SensorView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		chartRender();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart sizes itself from these pixel dimensions, so each resize must reach it.
		chart.setChartRange(w,h);
	}
	


	public void chartRender() {
        try {
        	//false background color configuration
        	chart.setApplyBackgroundColor(false);
        	chart.setBackgroundColor(Color.rgb(255, 255, 255));        
        	chart.getPointer().setLength(0.6f);    
        	addAxis();
        	chart.getPointer().setPercentage(mPercentage);  
        	chart.getPointer().getPointerPaint().setColor(Color.rgb(1, 182, 239));
        	chart.getPointer().getBaseCirclePaint().setColor(Color.rgb(1, 182, 239));
        	// The last setPercentage call decides the initial pointer, here 0.45, while the ring
        	// stays split at 0.9.
        	chart.getPointer().setPercentage(mPercentage/2);   
            	
        } catch (Exception e) {
        	String error = e.toString();
        	Log.e(TAG, error);
        }
     }    
    
	public void addAxis(){
      	float arcEnd = 1;//0 start and 1 end
    	chart.addArcLineAxis(arcEnd);
       	List<Float> ringPercentage = new ArrayList<Float>();
    	// The leftover share of the ring: with 0.9 it is 0.1, so both segments add up to the full
    	// ring.
    	float rper = MathHelper.getInstance().sub(1, mPercentage);         
    	ringPercentage.add(mPercentage);//the percentage occupied and set color 
    	ringPercentage.add(rper);//the percentage occupied rings and set color         	
    	List<Integer> rcolor = new ArrayList<Integer>();
    	rcolor.add(0);//first ring color
    	rcolor.add(0);//the second ring color
    	//ringR is first arg for Axis 
    	chart.addStrokeRingAxis(0.8f,0.7f,ringPercentage,rcolor);
    	chart.addLineAxis(Location.TOP, 0.3f); 
    	chart.addLineAxis(Location.LEFT, 0.3f); 
    	chart.addLineAxis(Location.RIGHT, 0.3f); 
    	
    	
    	// Indexes here are taken as the order of the addArcLineAxis, addStrokeRingAxis and
    	// addLineAxis calls above.
    	if(chart.getPlotAxis().size() >= 2)
    	{    		
    		((RoundAxis)chart.getPlotAxis().get(2)).getAxisPaint().setColor(Color.BLUE);     		
    		((RoundAxis)chart.getPlotAxis().get(2)).getAxisPaint().setStrokeWidth(5);
    	} 
    	if(chart.getPlotAxis().size() >= 3)
    	{    		
    		((RoundAxis)chart.getPlotAxis().get(3)).getAxisPaint().setColor(Color.GREEN);    		
    		((RoundAxis)chart.getPlotAxis().get(3)).getAxisPaint().setStrokeWidth(5);    		
    		
    	} 
    	if(chart.getPlotAxis().size() >= 4)
    	{    		
    		((RoundAxis)chart.getPlotAxis().get(4)).getAxisPaint().setColor(Color.YELLOW);    		
    		((RoundAxis)chart.getPlotAxis().get(4)).getAxisPaint().setStrokeWidth(5);    		
    		
    	} 
    	((RoundAxis)chart.getPlotAxis().get(0)).getAxisPaint().setColor(Color.rgb(1, 182, 239));    	
    	((RoundAxis)chart.getPlotAxis().get(0)).getAxisPaint().setStrokeWidth(2);
    	((RoundAxis)chart.getPlotAxis().get(1)).getFillAxisPaint().setColor(Color.TRANSPARENT);
    	chart.addCircleAxis(0.2f, Color.rgb(1, 182, 239));//the first circle paint color
    	chart.addCircleAxis(0.15f, Color.rgb(28, 111, 84));//the second circle paint color
	}
	
	/**
	 * Redraws the dial for a new fraction and a caller-supplied label; color is a status code, not
	 * a color value, and only 25 or 75 produce a label.
	 */
	public void setCurrentStatus(int color, float percentage, String level)
	{
		chart.clearAll();

    	Paint paintBT = new Paint( ); 
    	paintBT.setColor(Color.rgb(1, 182, 239)); 
    	paintBT.setTextAlign(Align.CENTER);
    	paintBT.setTextSize(26); 

    	Paint paintRed = new Paint( ); 
    	paintRed.setColor(Color.RED); 
    	paintRed.setTextAlign(Align.CENTER);
    	paintRed.setTextSize(26);     	    	  	
    	
    	// Code 25 draws the label in red and 75 in the blue used elsewhere on the dial; any other
    	// code leaves the bottom slot empty after clearAll.
    	if (color==25)
    		chart.addAttributeInfo(Location.BOTTOM, level, 0.8f, paintRed);
    	else if (color==75)
    		chart.addAttributeInfo(Location.BOTTOM, level, 0.8f, paintBT);
    	
		mPercentage = percentage;
		chart.getPointer().setPercentage(mPercentage); 
		// clearAll dropped the axes as well, so they are rebuilt here, splitting the ring at the
		// new fraction.
		addAxis();
	}

	
	@Override
	public void render(Canvas canvas) {
		try{
			// Exceptions thrown while drawing are logged under TAG, so a failed frame shows
			// nothing instead of ending the app.
			chart.render(canvas);
		} catch (Exception e){
			String error = e.toString();
			Log.e(TAG, error);
		}
	}

}
