/*
 * Runs a photo "decoding" sequence: a camera preview, a captured photo, a typed-out message, a
 * scan animation over filtered images, then a countdown and a pop-up. Control flows from onCreate
 * to Function (preview screen), through Preview.takePicture and PhotoHandler (which decodes the
 * photo and an airplane drawable at screen size), to NextContentView (typewriter text). The go
 * button then runs filter, which leads to NextView and Line_draw. The inner classes share the
 * activity's fields (bottomImage, bottomImage_air, bmp, bmp_air, decode_y, decode_h, dic), so the
 * filter step must fill bmp and bmp_air before Line_draw draws them. When the scan finishes,
 * add_handler starts SplashTimer, and its onFinish posts to popup_handler, which shows
 * DecodingMessagePopUpDialog.
 */
package com.app.nmm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.Ragnarok.BitmapFilter;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

import java.io.BufferedInputStream;
import java.io.IOException;

public class DecodingCamera extends Activity implements OnClickListener,
		AnimationListener {
	private static final String LOG_TAG = DecodingCamera.class.getSimpleName();
	Context context;
	int img_num;
	int rot,h;
	FrameLayout frame;
	DecodingCamera camera;
	RelativeLayout container,bomb_counting;
	TextView header;
	Bitmap bmp, decoding, scanner_line,bottomImage_air,bmp_air,bottomImage;
	Paint paint;
	BufferedInputStream buf1;
	/**
	 * Top offset and height of the image slice Line_draw draws; the two start at 1 and the photo
	 * height minus 1 so their sum equals the bitmap height.
	 */
	int decode_y = 1, decode_h = 1;
	/**
	 * False while the photo slice slides down over the filtered photo; true for the later two
	 * phases.
	 */
	boolean dic = false;
	boolean width_not_set = false;
	ImageView go_btn, close_btn, camera_icon,back_btn;
	Bitmap temp = null;
	float SCREENWIDTH, SCREENHEIGTH;
	Camera  mCamera; //Camera instances
	SurfaceHolder mHolder;
	private int cameraId;
	private boolean hasCamera;
	FrameLayout.LayoutParams layoutParams; //layout settings for the camera Preview
	private int mIndex;
	private CharSequence mText;
	CustomeTextViewFontRegular writer;
	SplashTimer splash_Timer;
	int over_time,dic_val,_scrrenWidth ,_screenHeight;
	/**
	 * Line_draw posts here on every frame after its scan finishes; the null check means only the
	 * first message creates and starts the timer.
	 */
	Handler add_handler = new Handler() {  
		@Override 
		public void handleMessage(android.os.Message msg) {
			bomb_counting.setVisibility(View.VISIBLE);
			if(splash_Timer==null){
				// Runs 3000 ms with a tick every 500 ms; its onFinish posts to popup_handler.
				splash_Timer = new SplashTimer(3000,500);
				splash_Timer.start();
			}
		};
	};
	boolean click = false;
	boolean pop_up_show = false;
	Handler popup_handler = new Handler() {  
		@Override 
		public void handleMessage(android.os.Message msg) {

			// The pop_up_show flag lets the dialog open at most once per activity instance.
			if(!pop_up_show){
				pop_up_show=true;
				new DecodingMessagePopUpDialog(DecodingCamera.this,DecodingCamera.this, "TIJD VOOR ACTIE!\n" +
	"Er is een explosief geplaatst in het vliegtuig dat buiten onder de overkapping van het museum staat.\n\n" +
	"Lokaliseer het explosief en zorg dat je \u2018m op tijd onschadelijk maakt!\n" +
	"Je hebt precies 10 minuten.").show();
			}

		};
	};


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Left empty so the default back handling does nothing; the back key is instead caught in
	 * onKeyDown, which finishes through to_back.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onFinish from posting the pop-up after the activity is gone.
		if(splash_Timer!=null)
			splash_Timer.cancel();
	}
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = DecodingCamera.this;
		// Sounds live in Constants; a null go_sound means they have not been created yet.
		if(Constants.go_sound==null)
			Constants.Create_Sounds(this);
		Function();
	}

	/**
	 * Builds the capture screen; it is also called from the close button and from PhotoHandler's
	 * error path to return to the camera, and it resets click so a new picture can be taken.
	 */
	public void Function(){
		click = false;
		setContentView(R.layout.decoding_view);
		camera_icon = (ImageView) findViewById(R.id.camera_icon);
		back_btn = (ImageView) findViewById(R.id.back_btn);

		camera_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0,1);
				// Only the first tap per capture screen calls takePicture, so repeated taps cannot
				// start a second capture while one is pending.
				if(!click){
					click = true;
					mPreview.takePicture();
				}
			}
		});


		back_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0,1);
				finish();
			}
		});

		camera = this;
		System.out.println("Jorin On Create");

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		rot = display.getRotation();
		System.out.println("Jorin rot"+rot);
		// These integer sizes are the targets every bitmap is scaled to, so all layers drawn by
		// Line_draw line up.
		_scrrenWidth = display.getWidth();
		_screenHeight = display.getHeight();
		FrameLayout Game=(FrameLayout) findViewById(R.id.frame);

		// Adding this SurfaceView to the layout triggers its surface callbacks, which open and
		// start the camera.
		mPreview = new Preview(this);  
		LinearLayout GameWidgets=new LinearLayout(this);



		Game.addView(mPreview); // Add the Preview pane to the FrameLayout so the pane is rendered in this Activity
		Game.addView(GameWidgets); // Add a new layout on top of the preview
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep the screen on while the camera is shown

		SCREENWIDTH = display.getWidth();
		SCREENHEIGTH = display.getHeight();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			to_back();
		}
		return false;
	}

	public void to_back(){
		finish();
	}
	//Take picture 
	@Override
	public void onClick(View v) {
		Log.v(LOG_TAG, "Taking picture");
		mPreview.takePicture();
	}

	//Get the front camera ID

	private int getFrontCameraId() {
		int camId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		CameraInfo ci = new CameraInfo();

		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, ci);
			if (ci.facing == CameraInfo.CAMERA_FACING_FRONT) {
				camId = i;
			}
		}

		return camId;
	}

	/**
	 * setCharacterDelay(50) replaces this value before animateText runs.
	 */
	private long mDelay = 20; //Delay between typed characters, changed by setCharacterDelay

	private Handler mHandler = new Handler();

	/**
	 * With count 1, filters the photo into bmp and then calls itself with the airplane and count
	 * 2; that call fills bmp_air and only then opens NextView. Both filtered images must exist
	 * before Line_draw starts drawing.
	 */
	public void filter(Bitmap OriginalBitmap,int count)
	{
		int brightness = 50;
		Bitmap bmOut =	BitmapFilter.changeStyle(OriginalBitmap, 6,brightness );
		if (count==2) {
			bmp_air = bmOut;
			NextView();
		} else {
			this.bmp = bmOut;
			System.out.println("bmp" + this.bmp);
			this.filter(this.bottomImage_air, 2);
		}

	}

	/**
	 * Replaces the message layout and starts the scan by adding a Line_draw to the frame.
	 */
	public void NextView(){
		setContentView(R.layout.decoding_view_1);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0,1);
				finish(); 
			}
		});

		bomb_counting = (RelativeLayout) findViewById(R.id.bomb);
		frame= (FrameLayout) findViewById(R.id.frame);
		Line_draw line = new Line_draw(this);
		frame.addView(line);
	}

	// Scans over the photo, revealing the filtered photo and then the airplane image
	public class Line_draw extends View {
		/**
		 * The slice currently drawn over the background; it starts as the whole photo.
		 */
		Bitmap bmp_temp;
		/**
		 * counter counts frames drawn; liney is the scanner line's vertical position.
		 */
		int counter = 0,liney = 0;
		public Line_draw(Context context) {
			super(context);
			paint = new Paint();
			paint.setColor(Color.YELLOW);
			paint.setStrokeWidth(2);
			// For example, a 720 px wide screen gives (int)(720 * 0.00833) = 5.
			dic_val = (int) (_scrrenWidth* 0.00833);
			bmp_temp = bottomImage;
			decode_h = bottomImage.getHeight() - 1;
			try {
				buf1 = new BufferedInputStream(getAssets().open(
						"decoding_photo.png"));
				temp = BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			decoding = Bitmap.createBitmap(temp);
			temp = null;
			buf1 = null;
			try {
				buf1 = new BufferedInputStream(getAssets().open(
						"decode_scanner.png"));
				temp = BitmapFactory.decodeStream(buf1);
				buf1.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Stretched to screen width while keeping its own height.
			scanner_line = Bitmap.createScaledBitmap(temp, _scrrenWidth,temp.getHeight(), true);
			temp = null;
			buf1 = null;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Phase one draws the filtered photo with the plain photo shifted down by decode_y on
			// top, so the filtered version shows from the top down.
			if (!dic) {
				canvas.drawBitmap(bmp, 0, 0, null);
				canvas.drawBitmap(bmp_temp, 0, decode_y, null);
			} else {
				// Phase two draws the filtered airplane under a top slice of the filtered photo
				// that shrinks upward. Phase three draws the plain airplane under a slice of the
				// filtered airplane that slides down.
				if (!scramble_plane) {
					canvas.drawBitmap(bmp_air, 0,0, null);
					canvas.drawBitmap(bmp_temp, 0, 0, null);
				}else{
					canvas.drawBitmap(bottomImage_air, 0,0, null);
					canvas.drawBitmap(bmp_temp, 0, decode_y, null);
				}
			}
			counter++;
			if(!finish){
				canvas.drawBitmap(scanner_line, 0, liney, null);
				// Draws the centred decoding overlay on every sixth frame only, which makes it
				// blink.
				if (counter % 6 == 0){
					canvas.drawBitmap(decoding, (_scrrenWidth - decoding.getWidth()) / 2,(_screenHeight - decoding.getHeight()) / 2, null);
				}
			}else{
				// After the scan ends, every frame posts to add_handler; the null check there
				// keeps the timer from restarting.
				Message msg = Message.obtain();
				add_handler.sendMessageDelayed(msg, 1);
			}
			if (!line_re) {
				if(!finish){
					// The scanner line moves 15 px per frame and reverses at the photo height and
					// at 0.
					liney += 15;      
					if (liney >= bottomImage.getHeight()) {
						line_re = true;
					}
				}

			} else { 
				if(!finish){
					liney -= 15;
					if (liney <= 0) {
						line_re = false;
					} 
				}
			}

			if(!finish){
				if (!dic) {
					// Moving the offset and height by the same 15 px keeps the slice inside the
					// photo. For a height of 1280: (1, 1279) becomes (16, 1264), and so on until
					// decode_y reaches 1291, which ends the phase.
					decode_y = decode_y + 15;
					decode_h = decode_h - 15;
					if (decode_y < bottomImage.getHeight()) {
						bmp_temp = Bitmap.createBitmap(bottomImage, 0, decode_y,
								bottomImage.getWidth(), decode_h);
					} else { 
						dic = true;
						bmp_temp = bmp;
					}
				} else {
					if (!scramble_plane) { 
						decode_y = decode_y - 15;
						decode_h = decode_h + 15;
						// Continuing the example, 1291 drops to 1276, which is below the bitmap
						// height, so the top slice of height decode_y fits inside bmp.
						if (decode_y > 0) {

							bmp_temp = Bitmap.createBitmap(bmp, 0, 0,
									bmp.getWidth(), decode_y);
						} else {
							decode_y = 0;
							// Resetting to 0 and the height keeps the slice sum at bmp_air's
							// height for the last phase.
							decode_h = bmp_air.getHeight();
							scramble_plane=true;
							bmp_temp = bmp_air;
						}
					}else{
						// Compares against bottomImage's height, which equals bmp_air's because
						// both were scaled to the same screen size.
						decode_y = decode_y + 15;
						decode_h = decode_h -15;
						if (decode_y < bottomImage.getHeight()) {
							bmp_temp = Bitmap.createBitmap(bmp_air, 0, decode_y,
									bmp_air.getWidth(), decode_h);
						} else {
							// Stops the scanner line and the phase updates; from the next frame
							// on, add_handler is posted.
							finish=true;
						}
					}
				}
			}
			// Requesting a redraw at the end of every onDraw makes the view animate continuously,
			// including after finish.
			invalidate();
		}

		boolean finish,line_re,scramble_plane;
	}

	int y = 0;

	/**
	 * Shows the incoming-message screen. Tapping the container shows the full text at once, go
	 * starts the filter step, and close goes back to the camera screen.
	 */
	public void NextContentView() {
		setContentView(R.layout.mission10_animated_capture);
		header = (TextView) findViewById(R.id.txt_header);
		header.setText("INKOMEND BERICHT...");
		header.setTypeface(Constants.AUTOMATEBold);
		header.setShadowLayer(20f, 0f, 0f, Color.parseColor("#54d763"));
		writer = (CustomeTextViewFontRegular)findViewById(R.id.typewriter);

		go_btn = (ImageView) findViewById(R.id.go_btn);
		go_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0,1);
				filter(bottomImage, 1);  
			}
		});

		close_btn = (ImageView) findViewById(R.id.close_btn);
		close_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0,1);
				Function();
			}
		}); 
		container = (RelativeLayout) findViewById(R.id.container);

		container.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				writer.setText(mText);

				go_btn.setVisibility(View.VISIBLE);
				// Removing the pending runnable stops it from overwriting the full text with a
				// partial one.
				mHandler.removeCallbacks(characterAdder);
			}
		});

		setCharacterDelay(50);
		animateText("Ik speel de geheime boodschap door aan de jongens van de inlichtingendienst, Zodat zij 'm" +
				" kunnen ontcijferen.");


	}

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {

			// Shows mIndex characters and then increments. For a 3-character text, runs show 0, 1,
			// 2 and 3 characters; after that mIndex is 4, so it stops and reveals the go button.
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			}else{
				go_btn.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	public class PhotoHandler implements PictureCallback {
		private final Context context;

		public PhotoHandler(Context context) {
			this.context = context;
		}

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try { 
				Options options = new BitmapFactory.Options();
				// Decodes at a quarter of the width and height before scaling to screen size; the
				// same options also decode the airplane.
				options.inSampleSize = 4;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bottomImage = Bitmap.createScaledBitmap
						(BitmapFactory.decodeByteArray(data, 0, data.length, options), _scrrenWidth, _screenHeight, true);
				bottomImage_air = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.airplan,options), _scrrenWidth, _screenHeight, true);
				NextContentView();
			} catch (Exception error) {
				// On any exception, shows a toast and rebuilds the capture screen through
				// Function, which also clears click.
				Log.d("", "Filenot saved: " + error.getMessage()); //Show error if Cannot Save Picture
				Toast.makeText(context, ("Image could not be saved." + error.getMessage()), Toast.LENGTH_LONG).show();
				Function();
			} 
		}

	}

	//Main Preview Pane
	class Preview extends SurfaceView implements SurfaceHolder.Callback { 

		Preview(Context context) {
			super(context);
			mHolder = getHolder(); 
			mHolder.addCallback(this);
			// Older Android versions need push buffers for a camera preview surface.
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		}

		public void surfaceCreated(SurfaceHolder holder) {
			if(mCamera==null){
				//Get camera
				if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
					// The loop below overwrites the front camera id with the last back-facing
					// camera, so a back camera is preferred and -1 remains only when neither
					// exists.
					cameraId = getFrontCameraId(); //Start with the front camera, if any
					CameraInfo cameraInfo = new CameraInfo();
					int numberOfCameras = Camera.getNumberOfCameras();
					for (int i = 0; i < numberOfCameras; i++) {
						Camera.getCameraInfo(i, cameraInfo);
						if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
							cameraId = i;
						}

					}
					if (cameraId!=-1) { 
						hasCamera = true;  //A Camera is accessible
					} 
					else { 
						hasCamera = false;
					}
				} else { 
					hasCamera = false;
				}

				if (hasCamera) { //if camera can be accessed
					if (mCamera == null) { 
						mCamera = Camera.open(cameraId);  //Open the camera
					}         
					try { 
						Camera.Parameters parameters = mCamera.getParameters();
						System.out.println("Jorin camers "+(parameters.getPictureSize().width +" "+ parameters.getPictureSize().height));
						// Scales the picture's width by screen width over picture height; a
						// 1600x1200 picture on a 720 px wide screen gives 1600 * 720 / 1200 = 960.
						h=(int) ((parameters.getPictureSize().width*SCREENWIDTH)/parameters.getPictureSize().height);
						System.out.println("Jorin camers height "+h);
						layoutParams = new FrameLayout.LayoutParams(parameters.getPictureSize().width, parameters.getPictureSize().height);
						mCamera.setPreviewDisplay(holder);
					} catch (IOException e) {
						e.printStackTrace();
					}

				}

			}

			// Also attaches the display when the camera was already open while the surface was
			// recreated.
			try { 
				if (mCamera != null)
					mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) { 
			if (mCamera == null)
				return;
			// Surface will be destroyed when we return, so stop the preview.
			mCamera.stopPreview();   //Stop the Preview
			// Release the camera.
			mCamera.release(); 
			mCamera = null; 
		}


		public void takePicture() { //Take a picture, handled by PhotoHandler
			// PhotoHandler receives the application context, which it uses for its toast.
			mCamera.takePicture(null, null, new PhotoHandler(getApplicationContext()));
		}

		/**
		 * Tries to set the preview size to the surface size; if the camera rejects it, the
		 * untouched parameters1 copy is applied instead, width_not_set records the failure, and
		 * the preview starts either way.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			if (mCamera == null)
				return;
			Camera.Parameters parameters = mCamera.getParameters();
			Camera.Parameters parameters1 = mCamera.getParameters();//Change the hardware settings
			parameters.setPreviewSize(w, h);
			parameters.set("orientation", "portrait");
			try {
				mCamera.setParameters(parameters);
			}catch (Exception e) {
				width_not_set = true;
				System.out.println("jorin error");
				mCamera.setParameters(parameters1);
			}
			mCamera.startPreview();
		}

	} 



	private Preview mPreview;   //Camera Preview

	/**
	 * Counts down, storing the whole seconds left in over_time on each tick (for example, 2500 ms
	 * gives 2), and triggers the pop-up when it finishes.
	 */
	public class SplashTimer extends android.os.CountDownTimer { 

		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			splash_Timer.cancel();
			Message msg = Message.obtain();
			popup_handler.sendMessageDelayed(msg, 1);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec :"+(millisUntilFinished/1000));
			over_time=(int) (millisUntilFinished/1000);
		}

	}	

}
