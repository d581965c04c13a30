/*
 * Runs a timed drop game drawn over a live camera preview. onCreate loads and scales the bitmaps,
 * stacks the Preview, DrawOnTop and ParachuteView views, and registers for sensor events.
 * onSensorChanged then tilts the grid and changes the shared fields move_x and grid_y. DrawOnTop
 * redraws every frame, scrolling three pairs of scale segments by move_x and setting drop_active
 * when the screen centre lies in a pair's target window. The drop button sets start only while
 * drop_active holds; ParachuteView then lowers the parachute each frame until it reaches the grid
 * line, opens Mission083Activity and finishes.
 */
package com.app.nmm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.nmm.util.Constants;
import com.app.nmm.util.Resizer;

import java.io.BufferedInputStream;
import java.io.IOException;

public class Mission082Activity extends Activity implements SensorEventListener
{
	private static final String LOG_TAG = PreviewCamera.class.getSimpleName();
	Camera mCamera;
	private int cameraId;
	SurfaceHolder mHolder;
	private boolean hasCamera;
	FrameLayout.LayoutParams layoutParams;
	int h;
	int img_num;
	Display display;
	int _scrrenWidth, _screenHeight;
	Context context;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	Button back_btn;
	ImageView drop_btn;
	ImageView grid;
	Matrix matrix;
	ImageView arrow;
	int img_count=0;
	Bitmap meter_2bg1,meter_2bg2,meter_3bg1,meter_3bg2,left_shadow,right_shadow,meter_bg1,meter_bg2,parachute,scale_bg;
	
	/**
	 * Each message advances the arrow through five images; after showing arrow5, img_count returns
	 * to 0, so the next message shows arrow1 again. DrawOnTop posts one message every tenth frame
	 * while the game is running.
	 */
	Handler arrow_handler=new Handler()
	{
		  @Override
          public void handleMessage(Message msg) {
			  img_count++;	
			  if(img_count==1)
			  {
				  arrow.setImageResource(R.drawable.arrow1);
			  }
			  else if(img_count==2)
			  {
				  arrow.setImageResource(R.drawable.arrow2);
			  }
			  else if(img_count==3)
			  {
				  arrow.setImageResource(R.drawable.arrow3);
			  }
			  else if(img_count==4)
			  {
				  arrow.setImageResource(R.drawable.arrow4);
			  }
			  else if(img_count==5)
			  {
				  arrow.setImageResource(R.drawable.arrow5);
				  img_count=0;
			  }
		 }
    };
    
    Handler connect_handler=new  Handler()
	{
		  @Override
          public void handleMessage(Message msg) {			  
					  arrow.setImageResource(R.drawable.arrow3);			  
		 }
    };

    /**
     * This handler and the next show the enabled or disabled drop image; DrawOnTop posts exactly
     * one of the two on every frame, depending on whether a target window is hit.
     */
    Handler drop_handler=new Handler()
	{
		  @Override
          public void handleMessage(Message msg) {		
			  drop_btn.setImageResource(R.drawable.drop);
		 }
    };
    Handler drop_disable_handler=new Handler()
	{
		  @Override
          public void handleMessage(Message msg) {		
			  drop_btn.setImageResource(R.drawable.drop_disable_btn);
		 }
    };
    
    boolean click=false;    
    /**
     * Written by DrawOnTop on every frame and read by the drop button, so a press counts only
     * while the screen centre sits inside a target window.
     */
    boolean drop_active=false;
    
    LinearLayout grid_container;
    
    /**
     * Horizontal screen position tested against the target windows; set to half the screen width
     * in onCreate.
     */
    int arrow_point;
    
    int arrow_count=0;
    
    /**
     * chk_area and start_chk are the right and left offsets of the target window from a pair's
     * left edge, used as raw pixels at widths of 1400 or more and passed through Resizer.getX
     * otherwise.
     */
    int chk_area=565;
    int start_chk=205;
    
    int chk_width=360;
    
    /**
     * Top of the parachute in ParachuteView's coordinates, advanced each frame after start is set.
     */
    float parachute_y=0f;
    
    /**
     * start is set by the drop button; finish stops the fall and the arrow animation once the
     * parachute lands.
     */
    boolean start=false;
    boolean finish=false;
    
    /**
     * Makes the launch of the next activity happen once, because onDraw keeps running after
     * landing.
     */
    boolean call=false;
    
    boolean width_not_set=false;
    
	int rot;
	float SCREENWIDTH ,SCREENHEIGTH;

    Mission082Activity camera;
    
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();		
	}
	/**
	 * The system back key is swallowed, so the screen is left through back_btn or by completing
	 * the drop.
	 */
	@Override
	public void onBackPressed()
	{
		return;	
	}
	
	/**
	 * Unregisters this listener from all its sensors, so no further events change the views after
	 * the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		mSensorManager.unregisterListener(this);
	}	
	
	LinearLayout.LayoutParams grid_param;
	int grid_y;
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.mission082_view);
		// The shared sounds are created only when Constants.go_sound is still null; later launches
		// reuse them.
		if (Constants.go_sound == null) 
		{
			Constants.Create_Sounds(Mission082Activity.this);
		}
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		_scrrenWidth = display.getWidth();
		_screenHeight = display.getHeight();
		grid_container=(LinearLayout)findViewById(R.id.grid_container);
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// The orientation sensor is registered here; its first value drives the grid tilt in
		// onSensorChanged.
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		// fall back to the accelerometer when there is no gyroscope
		if (mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) 
		{
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}

		// When a gyroscope exists its events steer the scale and the grid height; otherwise the
		// accelerometer registered above does.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				finish();
			}
		});
		
		drop_btn=(ImageView)findViewById(R.id.go_btn);
		drop_btn.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Presses outside a target window are ignored; once start is true the parachute
				// keeps falling even if the window is later left.
				if(drop_active)
				{
					start=true;
					Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				}
				
			}
		});
		
		
		// grid_y is still zero at this point (it is set at the end of onCreate), so the grid
		// starts with zero height until the first gyroscope or accelerometer event writes
		// grid_param.height.
		grid_param		=			new	LinearLayout.LayoutParams(_scrrenWidth+2000,grid_y);
		grid =          (ImageView)findViewById(R.id.grid);
		Bitmap bmp=null;
		Bitmap temp=null;
		try
		{
			// If the asset fails to open, bmp stays null and the grid is shown without an image.
			BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("drop_grid.png"));
			temp = BitmapFactory.decodeStream(buf1);
			bmp=temp;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		grid.setImageBitmap(bmp);
		grid.setScaleType(ImageView.ScaleType.FIT_XY);
		// angle is still 0 here, so this matrix leaves the grid unrotated; tilting is applied
		// later by RotateAnimation in onSensorChanged.
		matrix = new Matrix();
		matrix.postRotate(angle, 0,0);
		grid.setImageMatrix(matrix);
		grid.setLayoutParams(grid_param);	
		
		arrow=(ImageView)findViewById(R.id.parachute_arrow);
		
		camera=this;
		System.out.println("Alex On Create");
		rot=display.getRotation();
		System.out.println("Alex rot"+rot);
		
		// The screen centre is the point every target window is tested against.
		arrow_point=(int)(_scrrenWidth/2);
		
		try
		{
			// Widths from 701 to 854 px use the smaller asset set scaled to screen fractions;
			// every other width uses the larger set. On an 800x480 screen the shadows become 48x62
			// px, from (int)(800*0.0612) and (int)(480*0.1312).
			if(_scrrenWidth>700 && _scrrenWidth<=854)
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_480/left.png"));
				temp = BitmapFactory.decodeStream(buf1);
				left_shadow=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*0.0612), (int)((_screenHeight)*0.1312), false);	
			}
			else
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_1280/left.png"));
				temp = BitmapFactory.decodeStream(buf1);
				left_shadow=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*0.0609), (int)((_screenHeight)*0.1402), false);	
			}		
		}			
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			if(_scrrenWidth>700 && _scrrenWidth<=854)
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_480/right.png"));
				temp = BitmapFactory.decodeStream(buf1);
				right_shadow=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*0.0612), (int)((_screenHeight)*0.1312), false);	
			}
			else
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_1280/right.png"));
				temp = BitmapFactory.decodeStream(buf1);
				right_shadow=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*0.0609), (int)((_screenHeight)*0.1402), false);	
			}
			
		}			
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		try
		{
			if(_scrrenWidth>700 && _scrrenWidth<=854)
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_480/scale_bg.jpg"));
				temp = BitmapFactory.decodeStream(buf1);
				// The scale strip always spans the full screen width; on 800x480 it is 800x67 px.
				scale_bg=Bitmap.createScaledBitmap(temp, _scrrenWidth, (int)((_screenHeight)*0.1402), false);
			}
			else
			{			
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_1280/scale_bg.jpg"));
				temp = BitmapFactory.decodeStream(buf1);
				scale_bg=Bitmap.createScaledBitmap(temp, _scrrenWidth, (int)((_screenHeight)*0.1402), false);
			}	
		}			
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		try
		{
			// In the smaller set each segment is scaled to 2.57 screen widths (2056 px on an 800
			// px screen), while the larger set keeps the asset's own size; all placement below
			// uses meter_bg1's width as the segment width.
			if(_scrrenWidth>700 && _scrrenWidth<=854)
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_480/scale_1.png"));
				temp = BitmapFactory.decodeStream(buf1);
				meter_bg1=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*2.57), (int)((_screenHeight)*0.1402), false);
			}
			else
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_1280/scale_1.png"));
				temp = BitmapFactory.decodeStream(buf1);	
				meter_bg1=temp;			
			}		
		}			
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		try
		{
			if(_scrrenWidth>700 && _scrrenWidth<=854)
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_480/scale_2.png"));
				temp = BitmapFactory.decodeStream(buf1);
				meter_bg2=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*2.57), (int)((_screenHeight)*0.1402), false);
			}
			else
			{
				BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("animation_1280/scale_2.png"));
				temp = BitmapFactory.decodeStream(buf1);		
				meter_bg2=temp;		
			}	
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		temp=null;
		try
		{
			BufferedInputStream buf1 = new BufferedInputStream(getAssets().open("path.png"));
			temp = BitmapFactory.decodeStream(buf1);
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		
		// The parachute is 8.85% of the screen width and 15.55% of its height, 70x74 px on an
		// 800x480 screen.
		parachute=Bitmap.createScaledBitmap(temp, (int)((_scrrenWidth)*0.0885), (int)((_screenHeight)*0.1555), false);
		
		// The camera preview and an empty LinearLayout go into the main frame, the scale strip
		// into scale_frame and the parachute into parachute_container.
		FrameLayout Game = (FrameLayout) findViewById(R.id.frame);
	    mPreview = new Preview(this);

	    DrawOnTop mDraw= new DrawOnTop(this);
	
	    LinearLayout GameWidgets = new LinearLayout(this);
	
		Game.addView(mPreview);

		Game.addView(GameWidgets);	
		
		FrameLayout scale_Game = (FrameLayout) findViewById(R.id.scale_frame);
		scale_Game.addView(mDraw);
		
		FrameLayout parachute_Game = (FrameLayout) findViewById(R.id.parachute_container);
		ParachuteView view= new ParachuteView(this);
		parachute_Game.addView(view);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		SCREENWIDTH=display.getWidth();
		SCREENHEIGTH=display.getHeight();	
		
		// Places the three pairs side by side with pair 1 centred: pair 2 starts two segments to
		// its left and pair 3 two segments to its right. With 2056 px segments on an 800 px
		// screen, pair 1 spans -1656 to 2456, pair 2 starts at -5768 and pair 3 at 2456.
		scale_1_x1=(_scrrenWidth-(meter_bg1.getWidth()+meter_bg2.getWidth()))/2;
		
		scale_1_x2=scale_1_x1+meter_bg1.getWidth();
		
		scale_2_x1=scale_1_x1-(meter_bg1.getWidth()*2);
		
		scale_2_x2=scale_2_x1+meter_bg1.getWidth();
		
		scale_3_x1=scale_1_x2+meter_bg1.getWidth();
		
		scale_3_x2=scale_3_x1+meter_bg1.getWidth();
		
		// Initial grid height is the strip height plus 50 px, 117 px on an 800x480 screen.
		grid_y=scale_bg.getHeight()+50;
	}
    /**
     * Horizontal scroll offset in pixels added to every segment position; only onSensorChanged
     * changes it.
     */
    int move_x;
    
    int scale_1_x1,scale_1_x2,scale_2_x1,scale_2_x2,scale_3_x1,scale_3_x2,scale_4_x1,scale_4_x2;
    
	/**
	 * Draws the scrolling scale strip and, on every frame, recycles segment pairs, advances the
	 * arrow animation and decides whether the drop is enabled; invalidate() at the end of onDraw
	 * makes it redraw continuously.
	 */
	@SuppressLint("DrawAllocation") 
	class DrawOnTop extends View
	{
      public DrawOnTop(Context context)
      {
    	  super(context);
      }
      protected void onDraw(Canvas canvas)
	  {
    	if(scale_bg!=null)
	  	{
    		// Every strip bitmap uses the same top, the screen height minus the strip height, so
    		// all sit flush with the bottom edge.
    		canvas.drawBitmap(scale_bg, 0, _screenHeight-scale_bg.getHeight(), null);
	  	}
    	
    	if(meter_bg1!=null)
	  	{ 
    		// Each pair draws meter_bg1 at its x1 and meter_bg2 at its x2, both shifted by move_x.
    		canvas.drawBitmap(meter_bg1, scale_1_x1+move_x, _screenHeight-scale_bg.getHeight(), null);  
    		canvas.drawBitmap(meter_bg2, scale_1_x2+move_x, _screenHeight-scale_bg.getHeight(), null);
    		    		
    		canvas.drawBitmap(meter_bg2, scale_2_x2+move_x, _screenHeight-scale_bg.getHeight(), null);    		    		
    		canvas.drawBitmap(meter_bg1, scale_2_x1+move_x, _screenHeight-scale_bg.getHeight(), null);   
    		
    		canvas.drawBitmap(meter_bg1, scale_3_x1+move_x, _screenHeight-scale_bg.getHeight(), null);    		    		
    		canvas.drawBitmap(meter_bg2, scale_3_x2+move_x, _screenHeight-scale_bg.getHeight(), null);   		    		
	  	}
    	  
    	// The edge shadows are drawn after the segments so they cover the segment ends at both
    	// sides.
    	if(left_shadow!=null)
	  	{
    		canvas.drawBitmap(left_shadow, 0, _screenHeight-scale_bg.getHeight(), null);
    		canvas.drawBitmap(right_shadow, _scrrenWidth-right_shadow.getWidth(), _screenHeight-scale_bg.getHeight(), null);
	  	}
 		 
        // move scale segments that scrolled too far right to the left end
 		System.out.println("Scale 3 greater:"+(scale_3_x1+move_x)+" "+meter_bg1.getWidth()*4);
 		
		// A pair whose drawn x1 reaches four segment widths to the right jumps two segments left
		// of its neighbour; the chain (3 before 2, 2 before 1, 1 before 3) follows the cyclic
		// order the pairs were placed in. With 2056 px segments, pair 3 wraps once move_x reaches
		// 5768 and moves to -9880, drawn at -4112.
		if(scale_3_x1+move_x>=meter_bg1.getWidth()*4)
		{			
			scale_3_x1=scale_2_x1-(meter_bg1.getWidth()*2);
			
			scale_3_x2=scale_3_x1+meter_bg1.getWidth();
		}
 		System.out.println("Scale 2 greater:"+(scale_2_x1+move_x)+" "+meter_bg1.getWidth()*4);
		
		if(scale_2_x1+move_x>=meter_bg1.getWidth()*4)
		{			
			scale_2_x1=scale_1_x1-(meter_bg1.getWidth()*2);
			
			scale_2_x2=scale_2_x1+meter_bg1.getWidth();
		}    
 		System.out.println("Scale 1 greater:"+(scale_1_x1+move_x)+" "+meter_bg1.getWidth()*4);
		
		if(scale_1_x1+move_x>=meter_bg1.getWidth()*4)
		{			
			scale_1_x1=scale_3_x1-(meter_bg1.getWidth()*2);
			
			scale_1_x2=scale_1_x1+meter_bg1.getWidth();
		}   
		
		// move scale segments that scrolled too far left to the right end
 		System.out.println("Scale 3 lesser:"+(scale_3_x1+move_x)+" "+meter_bg1.getWidth()*4);
		
		// Mirror case: a pair drawn at or beyond four segment widths to the left moves two
		// segments right of its neighbour. With 2056 px segments, pair 2 wraps once move_x falls
		// to -2456 and moves to 6568.
		if(scale_3_x1+move_x<=-(meter_bg1.getWidth()*4))
		{			
			scale_3_x1=scale_1_x1+(meter_bg1.getWidth()*2);
			
			scale_3_x2=scale_3_x1+meter_bg1.getWidth();
		}
 		System.out.println("Scale 2 lesser:"+(scale_2_x1+move_x)+" "+meter_bg1.getWidth()*4);
		
		if(scale_2_x1+move_x<=-(meter_bg1.getWidth()*4))
		{			
			scale_2_x1=scale_3_x1+(meter_bg1.getWidth()*2);
			
			scale_2_x2=scale_2_x1+meter_bg1.getWidth();
		}   
 		System.out.println("Scale 1 lesser:"+(scale_1_x1+move_x)+" "+meter_bg1.getWidth()*4);
		
		if(scale_1_x1+move_x<=-(meter_bg1.getWidth()*4))
		{			
			scale_1_x1=scale_2_x1+(meter_bg1.getWidth()*2);
			
			scale_1_x2=scale_1_x1+meter_bg1.getWidth();
		} 
		 
		 // While the game runs, every tenth frame posts one arrow step, so the arrow changes image
		 // every ten redraws.
		 if(!finish)
		{
	     arrow_count++;
		
	     if(arrow_count%10==0)
	 	  {		
	 		 Message	msg						=			Message.obtain(); 
 		    arrow_handler.sendMessageDelayed(msg,1);
 		     
 		    arrow_count=0;
 	      }
		}
	     
	     // Screens 1400 px wide or more use the window offsets as raw pixels. The drop is enabled
	     // when arrow_point lies within [x1+move_x+start_chk, x1+move_x+chk_area] of any pair. For
	     // example, on a 1440 px screen arrow_point is 720; with pair 1 drawn at 400 the window is
	     // 605 to 965, so the drop is enabled.
	     if(_scrrenWidth>=1400)
	     { 
			if(
	    	((arrow_point>=scale_1_x1+move_x+start_chk)
	    	&&
	    	 (arrow_point<=scale_1_x1+move_x+chk_area)
	    	)
	    	||
	    	((arrow_point>=scale_2_x1+move_x+start_chk)
	    	&&
	    	 (arrow_point<=scale_2_x1+move_x+chk_area)
	    	)
	    	||
	    	((arrow_point>=scale_3_x1+move_x+start_chk)
	    	&&
	    	 (arrow_point<=scale_3_x1+move_x+chk_area)
	    	)
	      )
	      {
	    	  // The image change is posted to a Handler rather than made inside onDraw, while
	    	  // drop_active is updated immediately.
	    	  Message	msg						=			Message.obtain(); 
  		      drop_handler.sendMessageDelayed(msg,1);
	    	  
	    	  drop_active=true;
	      }
	      else
	      {
	    	  Message	msg						=			Message.obtain(); 
  		      drop_disable_handler.sendMessageDelayed(msg,1);
	    	  drop_active=false;
	      }
	     }
	     else
	     {
	    	 
	    	 
	    	 // Narrower screens test the same windows with the offsets scaled through Resizer.getX
	    	 // against the screen width.
	    	 if(
	    	    	((arrow_point>=scale_1_x1+move_x+Resizer.getX(start_chk, _scrrenWidth))
	    	    	&&
	    	    	 (arrow_point<=scale_1_x1+move_x+Resizer.getX(chk_area,_scrrenWidth))
	    	    	)
	    	    	||
	    	    	((arrow_point>=scale_2_x1+move_x+Resizer.getX(start_chk, _scrrenWidth))
	    	    	&&
	    	    	 (arrow_point<=scale_2_x1+move_x+Resizer.getX(chk_area,_scrrenWidth))
	    	    	)
	    	    	||
	    	    	((arrow_point>=scale_3_x1+move_x+Resizer.getX(start_chk, _scrrenWidth))
	    	    	&&
	    	    	 (arrow_point<=scale_3_x1+move_x+Resizer.getX(chk_area,_scrrenWidth))
	    	    	)
	    	      )
	    	      {
	    	    	  Message	msg						=			Message.obtain(); 
		  		      drop_handler.sendMessageDelayed(msg,1);
		  		      
	    	    	  drop_active=true;
	    	      }
	    	      else
	    	      {
	    	    	  Message	msg						=			Message.obtain(); 
		  		      drop_disable_handler.sendMessageDelayed(msg,1);	    	    	 
	    	    	  
	    	    	  drop_active=false;
	    	      }
	     }
	     
		  // Requests the next frame, keeping the wrap, animation and window checks running
		  // continuously.
		  invalidate();
	  }
	}
	
	/**
	 * Once start is set, moves the parachute down a fixed step per frame (5.5 px at widths of 1400
	 * or more, otherwise 2 px) and draws it centred horizontally. It redraws continuously even
	 * before start.
	 */
	class ParachuteView extends View
	{
	      public ParachuteView(Context context)
	      {
	    	  super(context);
	      }
	      protected void onDraw(Canvas canvas)
		  {
	    	 if(start)
	    	 {
	    		 if(!finish)
	    		 {
	    		   if(_scrrenWidth>=1400)
	    		   {
	    		     parachute_y=parachute_y+5.5f;
	    		   }
	    		   else
	    		   {
	    			 parachute_y=parachute_y+2f;  
	    		   }
	    		 }
	     
	    		 // Landing happens when the parachute's bottom reaches the line grid_y above the
	    		 // screen bottom, plus a 30-unit margin scaled by Resizer.getX against the screen
	    		 // height. A taller grid ends the fall sooner: with height 480, grid_y 117 and a
	    		 // 74 px parachute, landing comes near parachute_y 289 before the margin, about
	    		 // 145 frames at 2 px.
	    		 if(parachute_y+parachute.getHeight()>=_screenHeight-grid_y+Resizer.getX(30, _screenHeight))
	    		 {	    	     
	    			 finish=true;
	    			 
	    			 Message	msg						=			Message.obtain(); 
		  		     connect_handler.sendMessageDelayed(msg,1);
	    			 
	    			 // Sensors are unregistered before the next activity starts, so grid_y and
	    			 // move_x stop changing during the last frames.
	    			 if(!call)
	    			 {
	    			  call=true;
					  mSensorManager.unregisterListener(Mission082Activity.this);  
					  
					  Intent intent = new Intent(Mission082Activity.this,Mission083Activity.class); 
					  startActivity(intent);  
					  
	    			 finish();
	    			 }
	    		 }
	    		 canvas.drawBitmap(parachute,(_scrrenWidth-parachute.getWidth())/2,parachute_y,null);
	    	 }	    	 
		     invalidate();
		  }
	 }
	
	/**
	 * Opens the camera when the surface appears, starts the preview at the surface size when it
	 * changes, and releases the camera when the surface goes away.
	 */
	class Preview extends SurfaceView implements SurfaceHolder.Callback 
	{
		Preview(Context context) 
		{
			super(context);
			mHolder = getHolder();
			mHolder.addCallback(this);
			// Push buffers are required for camera preview surfaces on older Android versions.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			// The camera is opened only if the device reports one and getFrontCameraId finds an
			// index; if the open fails, the surface stays empty and the rest of the game still
			// runs.
			if (mCamera == null)
			{
				if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) 
				{
					cameraId = getFrontCameraId();
					if (cameraId != -1)
						hasCamera = true;
					else
						hasCamera = false;
				} else {
					hasCamera = false;
				}
				if (hasCamera)
				{
					if (mCamera == null)
					{
						try
						{
							// An open failure leaves mCamera null and the screen without a preview.
							mCamera = Camera.open(cameraId);
						} catch (Exception ex) 
						{
							return;
						}
					}
					try 
					{
						Camera.Parameters parameters = mCamera.getParameters();
						System.out.println("Alex camers " + parameters.getPictureSize().width + " "+ parameters.getPictureSize().height);
						h = (int) ((parameters.getPictureSize().width * SCREENWIDTH) / (parameters.getPictureSize().height));
						System.out.println("Alex camers height " + h);
						layoutParams = new FrameLayout.LayoutParams(parameters.getPictureSize().width, parameters.getPictureSize().height);
						mCamera.setPreviewDisplay(holder);

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			try {
				if (mCamera != null)
					mCamera.setPreviewDisplay(holder);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			// Stops and releases the camera and sets mCamera to null, so a recreated surface opens
			// it again; errors here are ignored.
			try {
				if (mCamera != null)
				{
					mCamera.stopPreview();
				    mCamera.release();
					mCamera = null;
				}

			} catch (Exception e) 
			{
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) 
		{
			if (mCamera != null)
			{
				Camera.Parameters parameters = mCamera.getParameters();
				Camera.Parameters parametersnew = mCamera.getParameters();

				// Requests a preview size equal to the surface size. If the camera rejects it, an
				// untouched copy of the original parameters is applied instead and width_not_set
				// records the failure; the preview starts either way.
				parameters.setPreviewSize(w, h);
				parameters.set("orientation", "portrait");
				// fall back to the unchanged parameters if the preview size is rejected
				try
				{
					mCamera.setParameters(parameters);
				} catch (Exception e) {
					width_not_set=true;
					System.out.println("alex error");
					mCamera.setParameters(parametersnew);
				}
				mCamera.startPreview();
			}
		}

	}
	/**
	 * Scans all cameras and returns the index of the last one facing the back, or -1 if none;
	 * surfaceCreated treats -1 as having no camera.
	 */
	private int getFrontCameraId() 
	{
		int camId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo ci = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) 
		{
			Camera.getCameraInfo(i, ci);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK) 
			{
				camId = i;
			}
		}
		return camId;
	}
	private Preview mPreview;

	/**
	 * Grid tilt in degrees, kept between -10 and 10 by onSensorChanged.
	 */
	float  angle=0;
	
	/**
	 * Rounded azimuth from the previous orientation event; starts at 0.
	 */
	float degreeOld;

	private float currentDegree = 0f;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	/**
	 * Orientation events tilt the grid; gyroscope or accelerometer events resize the grid and
	 * scroll the scale. The path taken depends on the sensor type.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		   int type =event.sensor.getType();	    	
		   if(type==Sensor.TYPE_ORIENTATION)
		   {
			// Only the direction of the azimuth change counts: each event nudges angle half a
			// degree against the change, so azimuth 100 followed by 103 takes angle from 0 to
			// -0.5.
			float degree = Math.round(event.values[0]);

		    if(degree>degreeOld)
		    {			    	
		    	angle=(float) (angle-.5);
		    }
		    else if(degree<degreeOld)
		    {			    	
		    	angle=(float) (angle+.5);
		    }			    
		    if(angle<-10)
		    {
		    	angle=-10;
		    }
		    else if(angle>10)
		    {
		    	angle=10;
		    }			    

		    // The start and end angles are equal, so the animation holds the grid at the current
		    // angle around its centre; setFillAfter keeps that tilt after the 50 ms run ends.
		    RotateAnimation ra = new RotateAnimation(
		    		angle,
		    		angle,
		            Animation.RELATIVE_TO_SELF, 0.5f, 
		            Animation.RELATIVE_TO_SELF,
		            0.5f);
		    ra.setDuration(50);
		    ra.setFillAfter(true);
		    grid.startAnimation(ra);
		    
		    degreeOld=degree;
		    
		    System.out.println("Degress: "+currentDegree+" "+degree);

            }
		    float sx=0;
		    float sy=0;
		    
		    System.out.println("SX :"+sx);
		    
		        if(type==Sensor.TYPE_GYROSCOPE)
		        {		        	
		        	// Remaps the gyroscope axes so sy and sx follow the screen as displayed in the
		        	// current rotation.
		        	switch (display.getRotation()) 
		        	{
		            case Surface.ROTATION_0:
		        	sy=event.values[0];
		        	sx=event.values[1];
		        	break;
		            case Surface.ROTATION_90:
		        	sy=-event.values[1];
		        	sx=event.values[0];	        
		        	break;
		            case Surface.ROTATION_180:
		        	sy=-event.values[0];
		        	sx=event.values[1];	        
		        	break;
		            case Surface.ROTATION_270:
		        	sy=event.values[1];
		        	sx=event.values[0];	        
		        	break;
		        	}	        
		      // Readings between -0.05 and 0.05 are treated as no motion.
		      if(sy>-0.05&&sy<0.05)
		      {
			     sy=0;
		      }

		       if(sy!=0)
		       {   	
		    	   // Negative sy grows the grid by Resizer.getY(2) per event and positive sy
		    	   // shrinks it; the result is then clamped between the strip height plus
		    	   // Resizer.getY(50) and Resizer.getY(2000).
		    	   if(sy<0)
		    	   {
		    		grid_y=(int) (grid_y+Resizer.getY(2,_screenHeight));
		    	   }
		    	   else
		    	   {
				    grid_y=(int) (grid_y	-	Resizer.getY(2, _screenHeight));
		    	   }
		       }
		       
		       if(grid_y<scale_bg.getHeight()+Resizer.getY(50, _screenHeight))
		       {
		    	   grid_y=(int) (scale_bg.getHeight()+Resizer.getY(50, _screenHeight));
		       }
		       else if(grid_y>Resizer.getY(2000, _screenHeight))
		       {
		    	   grid_y=(int) (Resizer.getY(2000, _screenHeight));
		       }
		       
		    		grid_param.height=grid_y;	    		 
				    grid.setLayoutParams(grid_param);
		      
		      // An sx reading of magnitude 0.07 or more scrolls the scale 10 px per event, left
		      // when negative and right when positive.
		      if(sx>-.07&&sx<.07)
		      {
		    	sx=0;
		      }
		      
		      if(sx!=0)
		      {
		    	if(sx<0)
		    	{
				  move_x-=10;
		    	}
		    	else
		    	{
		    	  move_x+=10;
		    	}
		      }
		       }
		    else
		    {	    	
		         // Orientation events also reach this else branch, so the sensor type is checked
		         // again here.
		         if(type==Sensor.TYPE_ACCELEROMETER)
		         {
		        	switch (display.getRotation()) 
		        	{
		            case Surface.ROTATION_0:
		            sy =  event.values[1];
		            sx = event.values[0];
		            break;
		            case Surface.ROTATION_90:
		            sy = -event.values[0];
		            sx = event.values[1];
		            break;
		            case Surface.ROTATION_180:
		            sy = -event.values[1];
		            sx = event.values[0];
		            break;
		            case Surface.ROTATION_270:
		            sy =  event.values[0];
		            sx = event.values[1];
		            break;
		        	}
		    	  // Accelerometer readings under 0.5 in magnitude are dropped. A larger sx changes
		    	  // the grid height by sx pixels and scrolls by five times sx, truncated: with sx
		    	  // 2.7 and grid_y 300, grid_y becomes 302, and move_x goes from 0 to 13.
		    	  if(sx>-0.5&&sx<0.5)
		    	  {
		    		  sx=0;
		    	  }
		    	  
		    	  grid_y=(int) (grid_y+(sx));
		    	  
		    	  if(grid_y<scale_bg.getHeight()+Resizer.getY(50, _screenHeight))
			       {
			    	   grid_y=(int) (scale_bg.getHeight()+Resizer.getY(50, _screenHeight));
			       }
			       else if(grid_y>Resizer.getY(2000, _screenHeight))
			       {
			    	   grid_y=(int) (Resizer.getY(2000, _screenHeight));
			       }
			       
			    		grid_param.height=grid_y;	    		 
					    grid.setLayoutParams(grid_param);
			    	  
			      if(sx>-0.5&&sx<0.5)
			      {
			    	  sx=0;
			      }
			      
			      move_x=(int) (move_x+(5*sx));
		    		
		    }		        
		}
	}
}
