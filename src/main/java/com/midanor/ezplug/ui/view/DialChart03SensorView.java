/*
 * Draws a humidity reading as an XCL-Charts dial with a two-segment stroke ring, a pointer, an
 * arc, three short line axes, two centre circles and a percentage label underneath. The
 * constructors build a default dial for a reading of 0.9 through chartRender. setCurrentStatus
 * clears the chart, stores the new fraction, adds the label and rebuilds every axis so the ring
 * and pointer follow it. onSizeChanged hands the view size to the chart, and render paints the
 * chart onto the given canvas, logging any exception instead of throwing it.
 */
package com.midanor.ezplug.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xclcharts.chart.DialChart;
import org.xclcharts.common.MathHelper;
import org.xclcharts.renderer.XEnum.Location;
import org.xclcharts.renderer.axis.RoundAxis;

public class DialChart03SensorView extends GraphicalView {
	
	private String TAG = "DialChart03SensorView";
	/**
	 * One chart object per view; every status update clears and refills it.
	 */
	private DialChart chart = new DialChart();
	/**
	 * Reading as a fraction of the dial, from 0 to 1, shared by the ring split in addAxis and the
	 * pointer in setCurrentStatus.
	 */
	private float mPercentage = 0.9f;
	
	public DialChart03SensorView(Context context) {
		super(context);
		initView();
	}

	public DialChart03SensorView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}
	
	public DialChart03SensorView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		chartRender();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart draws within the view's pixel size, so the size has to be passed on again
		// after each resize.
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
        	// This later call wins, so until setCurrentStatus runs the pointer sits at 0.45 while
        	// the ring is split at 0.9.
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
    	// The remainder segment: for a reading of 0.9 it is 0.1, so the two segments together
    	// cover the ring.
    	float rper = MathHelper.getInstance().sub(1, mPercentage);         
    	ringPercentage.add(mPercentage);//the percentage occupied and set color 
    	ringPercentage.add(rper);//the percentage occupied rings and set color         	
    	List<Integer> rcolor = new ArrayList<Integer>();
    	// A color int of 0 is fully transparent in Android, so neither ring segment gets a visible
    	// color from this list.
    	rcolor.add(0);//first ring color
    	rcolor.add(0);//the second ring color
    	//ringR is first arg for Axis 
    	chart.addStrokeRingAxis(0.8f,0.7f,ringPercentage,rcolor);
    	chart.addLineAxis(Location.TOP, 0.3f); 
    	chart.addLineAxis(Location.LEFT, 0.3f); 
    	chart.addLineAxis(Location.RIGHT, 0.3f); 
    	
    	
    	// These lookups rely on getPlotAxis keeping the axes in the order they were added above.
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
	 * Takes the humidity as a fraction, such as 0.456, and rebuilds the dial from scratch;
	 * clearAll first so earlier labels and axes are not drawn again.
	 */
	public void setCurrentStatus(float percentage)
	{
		chart.clearAll();
		Paint paintTB = new Paint( ); 
    	paintTB.setColor(Color.WHITE); 
    	paintTB.setTextAlign(Align.CENTER);
    	paintTB.setTextSize(30);

    	Paint paintBT = new Paint( ); 
    	paintBT.setColor(Color.rgb(1, 182, 239)); 
    	paintBT.setTextAlign(Align.CENTER);
    	paintBT.setTextSize(30); 
    	DecimalFormat fnum = new DecimalFormat("##0.0");
    	// Scales the fraction to a percentage with one decimal: 0.456 gives "45.6", 0.05 gives
    	// "5.0" and 1.0 gives "100.0".
    	String humidity = fnum.format(100 * percentage);
    	
		// The label goes in the bottom slot at 0.8 of the dial's size setting, with the blue
		// paint; paintTB is not passed to the chart.
		chart.addAttributeInfo(Location.BOTTOM, humidity + "%", 0.8f, paintBT);  
		mPercentage = percentage;
		chart.getPointer().setPercentage(mPercentage); 
		// clearAll removed the axes too, so they are rebuilt here, with the ring now split at the
		// new mPercentage.
		addAxis();
	}
	
	@Override
	public void render(Canvas canvas) {
		try{
			// Any exception while drawing is logged under TAG, leaving that frame blank instead of
			// crashing the view.
			chart.render(canvas);
		} catch (Exception e){
			String error = e.toString();
			Log.e(TAG, error);
		}
	}

}
