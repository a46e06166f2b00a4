/*
 * Draws a sensor reading as an XCL-Charts dial with a two-segment stroke ring, a pointer, an arc,
 * three short line axes, two centre circles and a Celsius label underneath. The constructors build
 * a default dial for a reading of 0.9 through chartRender. setCurrentStatus clears the chart,
 * stores the new fraction, adds the label and rebuilds every axis so the ring and pointer follow
 * it. onSizeChanged hands the view size to the chart, and render paints the chart onto the canvas
 * it is given, logging any exception instead of throwing it.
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

public class DialChart02SensorView extends GraphicalView {
	
	private String TAG = "DialChart02SensorView";
	/**
	 * One chart object per view; status updates clear and refill it in place rather than replacing
	 * it.
	 */
	private DialChart chart = new DialChart();
	/**
	 * Reading as a fraction of the dial, from 0 to 1; addAxis uses it to split the ring and
	 * setCurrentStatus uses it for the pointer.
	 */
	private float mPercentage = 0.9f;
	
	public DialChart02SensorView(Context context) {
		super(context);
		initView();
	}

	public DialChart02SensorView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView();
	}
	
	public DialChart02SensorView(Context context, AttributeSet attrs,int defStyle){
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		chartRender();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart lays itself out in the view's pixel size, so it must be told again whenever
		// the view is resized.
		chart.setChartRange(w,h);
	}
	


	public void chartRender() {
        try {
        	//false background color configuration
        	chart.setApplyBackgroundColor(false);
        	chart.setBackgroundColor(Color.rgb(0, 0, 255));        
        	chart.getPointer().setLength(0.6f);    
        	addAxis();
        	chart.getPointer().setPercentage(mPercentage);  
        	chart.getPointer().getPointerPaint().setColor(Color.rgb(1, 182, 239));
        	chart.getPointer().getBaseCirclePaint().setColor(Color.rgb(1, 182, 239));
        	// This later call wins, so a freshly built dial shows its pointer at 0.45 while the
        	// ring is split at 0.9 until setCurrentStatus runs.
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
    	// The second ring segment takes what the reading leaves: for 0.9 it is 0.1, so the two
    	// segments together fill the ring.
    	float rper = MathHelper.getInstance().sub(1, mPercentage);  
    	ringPercentage.add(mPercentage);//the percentage occupied and set color 
    	ringPercentage.add(rper);//the percentage occupied rings and set color         	
    	List<Integer> rcolor = new ArrayList<Integer>();
    	rcolor.add(0);//first ring color
    	rcolor.add(0);//the second ring color
    	// Both segment colors are the int 0, which is fully transparent in Android's ARGB colors.
    	chart.addStrokeRingAxis(0.8f,0.7f,ringPercentage,rcolor);
    	chart.addLineAxis(Location.TOP, 0.3f); 
    	chart.addLineAxis(Location.LEFT, 0.3f); 
    	chart.addLineAxis(Location.RIGHT, 0.3f); 
    	
    	
    	// The indexes below assume getPlotAxis lists the axes in the order this method added them.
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
	 * Takes the reading as a fraction, such as 0.253, and rebuilds the whole dial for it; clearAll
	 * runs first so labels and axes from earlier readings do not pile up.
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
    	// The fraction is turned back into a value rounded to one decimal: 0.253 gives "25.3", 1.0
    	// gives "100.0" and 0.004 gives "0.4".
    	String temperature = fnum.format(100 * percentage);
    	
		chart.addAttributeInfo(Location.BOTTOM, temperature+"℃", 0.8f, paintBT);  
		mPercentage = percentage;
		// The pointer shows the same fraction as the ring and the label.
		chart.getPointer().setPercentage(mPercentage); 
		// Needed because clearAll also removed the axes; rebuilding them re-splits the ring at the
		// new mPercentage.
		addAxis();
	}
	
	@Override
	public void render(Canvas canvas) {
		try{
			// A drawing exception is logged under TAG and the frame is skipped rather than
			// crashing the view.
			chart.render(canvas);
		} catch (Exception e){
			String error = e.toString();
			Log.e(TAG, error);
		}
	}

}
