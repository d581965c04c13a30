/*
 * Runs a camera photo screen with a countdown and a cap overlay. Preview, a SurfaceView, opens a
 * camera when its surface is created and starts the preview when the surface is sized. If the
 * countdown image is visible at that point, or the camera icon is tapped, countdown_animation
 * plays five one-second fades and then has Preview take a picture. PhotoHandler decodes the shot,
 * runs face detection, draws the cap and face-line images over the face or faces, saves the result
 * privately and opens Mission00CompleteActivity. The fields click, pause, counter_anim and
 * count_down_stream are shared by the click handlers, lifecycle methods and surface callbacks.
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
import android.graphics.Paint;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.FaceDetector;
import android.media.SoundPool;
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.nmm.util.Constants;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PreviewCamera extends Activity implements View.OnClickListener {

	private static final String LOG_TAG = PreviewCamera.class.getSimpleName();
	/**
	 * Two one-stream pools, one for the shutter click and one for the looping countdown tick, each
	 * with its load id stored beside it.
	 */
	public SoundPool camera_sound, count_down_sound;
	public int camera_click_id;
	public int count_down_id;
	/**
	 * Stream id returned by the countdown play call, needed to pause, resume and stop that looping
	 * sound.
	 */
	int count_down_stream;
	Button back_btn;
	ImageView outline_pic, count_img, camera_icon;
	private Preview mPreview;
	PreviewCamera camera;
	int rot;
	private Bitmap cap, face_line;
	private boolean hasCamera;
	private Bitmap bitmap;
	private int cameraId;
	int _scrrenWidth, _screenHeight;
	Context context;
	SurfaceHolder mHolder;
	Camera mCamera;
	int h, img_num;
	int over_time;
	/**
	 * False while a countdown fade is running and true once it ends; SplashTimer.onFinish also
	 * clears it.
	 */
	public boolean next_count;
	SplashTimer splash_Timer;
	Handler add_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};
	/**
	 * pause is set in onPause so surfaceChanged resumes the paused countdown stream instead of
	 * starting another; click blocks a second countdown while one is under way.
	 */
	boolean pause = false;
	boolean click = false;

	@Override
	protected void onResume() {
		super.onResume();
		// When Constants.camera_state is set, the screen is reset for a new shot: fresh sound
		// pools, since the countdown pool is released after each picture, click cleared and the
		// camera icon shown in place of the countdown. Otherwise the countdown image is made
		// visible, which makes surfaceChanged start the countdown on its own.
		if (Constants.camera_state) {
			Constants.camera_state = false;

			camera_sound.release();
			Create_Sounds();
			click = false;
			count_img.setVisibility(View.INVISIBLE);
			camera_icon.setVisibility(View.VISIBLE);
		} else {
			count_img.setVisibility(View.VISIBLE);
			camera_icon.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		pause = true;
		// Failures here, such as a pool that has already been released, are ignored.
		try {
			if (count_down_sound != null)
				count_down_sound.pause(count_down_stream);
		} catch (Exception e) {
		}
	}

	/**
	 * Back is handled in onKeyDown instead, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		camera_sound.release();
		count_down_sound.release();

	}

	FrameLayout.LayoutParams layoutParams;
	float SCREENHEIGTH, SCREENWIDTH;

	/**
	 * Each pool allows one stream at a time; load is asynchronous, so a play issued before loading
	 * ends may produce no sound.
	 */
	public void Create_Sounds() {
		camera_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		camera_click_id = camera_sound.load(this, R.raw.camera_click, 1);

		count_down_sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		count_down_id = count_down_sound.load(this, R.raw.countdown_photo, 1);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.video_view);

		if (Constants.go_sound == null) {
			Constants.Create_Sounds(this);
		}
		if (camera_sound == null) {
			Create_Sounds();
		}

		camera_icon = (ImageView) findViewById(R.id.camera_icon);
		camera_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click guard lets one tap start one countdown, and counter_anim is reset so
				// the images run from the first step. The countdown sound loops (loop -1) until
				// the fifth fade stops it.
				if (!click) {
					click = true;
					counter_anim = 0;
					count_img.setVisibility(View.VISIBLE);
					countdown_animation();
					Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
					count_down_stream = count_down_sound.play(count_down_id, 1, 1, 1, -1, 1);
				}
			}
		});

		outline_pic = (ImageView) findViewById(R.id.pic_outline);
		outline_pic.setVisibility(View.VISIBLE);
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
				counter_anim = 0;
				finish();
			}
		});
		count_img = (ImageView) findViewById(R.id.count);
		camera = this;
		System.out.println("Dev On Create");
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		rot = display.getRotation();
		System.out.println("Dev rot" + rot);
		_scrrenWidth = display.getWidth();
		_screenHeight = display.getHeight();
		// If an asset fails to load, cap or face_line stays null and detectFaces throws once a
		// face is found, which onPictureTaken catches and reports in a toast.
		try {

			BufferedInputStream buf1 = new BufferedInputStream(getAssets()
					.open("download.png"));
			cap = BitmapFactory.decodeStream(buf1);
			buf1.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		try {
			BufferedInputStream buf_ = new BufferedInputStream(getAssets()
					.open("face_lines.png"));
			face_line = BitmapFactory.decodeStream(buf_);
			buf_.close();
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		FrameLayout Game = (FrameLayout) findViewById(R.id.frame);
		// Adding the Preview to the frame leads to its surface callbacks, which run after onCreate
		// returns, so SCREENWIDTH below is already set when surfaceCreated reads it.
		mPreview = new Preview(this);
		new DrawOnTop(this);
		LinearLayout GameWidgets = new LinearLayout(this);
		Game.addView(mPreview);
		Game.addView(GameWidgets);

		// Keeps the display awake while the preview and countdown run.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		SCREENWIDTH = display.getWidth();
		SCREENHEIGTH = display.getHeight();
	}

	/**
	 * Writes the bitmap as PNG into the app's private files, replacing any file of that name; the
	 * quality value 90 is ignored for PNG. Any error, including a null bitmap, is only printed.
	 */
	public void saveImage(Context context, Bitmap b, String name) {
		FileOutputStream foStream;
		try {
			foStream = context.openFileOutput(name, Context.MODE_PRIVATE);
			b.compress(Bitmap.CompressFormat.PNG, 90, foStream);
			foStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or cannot be read or decoded.
	 */
	public Bitmap getImageBitmap(Context context, String name) {
		Bitmap b = null;
		try {
			FileInputStream fiStream = context.openFileInput(name);
			b = BitmapFactory.decodeStream(fiStream);
			fiStream.close();
		} catch (Exception e) {
			b = null;
		}
		return b;
	}

	/**
	 * Receives the JPEG bytes from Camera.takePicture and turns them into the saved overlay image.
	 */
	public class PhotoHandler implements Camera.PictureCallback {

		/**
		 * FaceDetector reports at most this many faces per photo.
		 */
		private static final int MAX_FACES = 5;
		Bitmap bottomImage;

		private final Context context;

		public PhotoHandler(Context context) {
			this.context = context;
		}

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				bottomImage = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				// The completion screen is started only after detectFaces has saved, or tried to
				// save, the picture; any exception skips it and shows a toast instead.
				detectFaces(bottomImage);
				Intent i = new Intent(PreviewCamera.this, Mission00CompleteActivity.class);
				startActivity(i);
			} catch (Exception error) {
				Log.d("", "Filenot saved: " + error.getMessage());
				Toast.makeText(context,
						"Image could not be saved." + error.getMessage(),
						Toast.LENGTH_LONG).show();
			}
		}

		// Draws the cap and face lines over each detected face and saves the result
		private void detectFaces(Bitmap cameraBitmap) {
			if (null != cameraBitmap) {
				int width = cameraBitmap.getWidth();
				int height = cameraBitmap.getHeight();

				// FaceDetector only works on RGB_565 bitmaps, so the photo is first drawn with
				// dithering into a 565 copy of the same size.
				FaceDetector detector = new FaceDetector(width, height,
						MAX_FACES);
				FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
				Bitmap bitmap565 = Bitmap.createBitmap(width, height,
						Bitmap.Config.RGB_565);
				Paint ditherPaint = new Paint();
				ditherPaint.setDither(true);
				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap565);
				canvas.drawBitmap(cameraBitmap, 0, 0, ditherPaint);
				// facesFound counts the filled leading entries of faces; the rest stay null.
				int facesFound = detector.findFaces(bitmap565, faces);
				PointF midPoint = new PointF();
				Bitmap face_bitmap = null;
				Canvas face_canvas = new Canvas();
				Log.i("FaceDetector",
						"Number of faces found: " + facesFound);

				if (facesFound > 0) {
					for (int index = 0; index < facesFound; ++index) {
						faces[index].getMidPoint(midPoint);
						float eyeDistance = faces[index].eyesDistance();
						faces[index].confidence();

						// Cap height that keeps the cap's aspect ratio at width 2*eyeDistance+50.
						// For example, eyeDistance 60 with a 200x100 cap gives 170*100/200 = 85.
						int cal_cap_h = (int) ((2 * eyeDistance + 50)
								* cap.getHeight() / cap.getWidth());

						// When the only face's square of side 4*eyeDistance fits, the output is
						// cropped to it. It starts 2*eyeDistance above and left of the midpoint,
						// kept inside the photo. Several faces are all drawn on one full copy.
						if (facesFound == 1 && 4 * eyeDistance < cameraBitmap.getWidth()
								&& 4 * eyeDistance < cameraBitmap.getHeight()) {
							face_bitmap = Bitmap.createBitmap(
									(int) (4 * eyeDistance),
									(int) (4 * eyeDistance), Bitmap.Config.RGB_565);
							face_canvas.setBitmap(face_bitmap);
							// Example for the crop origin: with eyeDistance 100, midpoint (300,
							// 150) and a 1000 by 800 photo, h is min(-50, 400) = -50, clamped to
							// 0, and w is min(100, 600) = 100.
							int h = Math.min((int) (midPoint.y - 2 * eyeDistance),
									height - (int) eyeDistance * 4);
							if (h < 0)
								h = 0;
							int w = Math.min((int) (midPoint.x - 2 * eyeDistance),
									width - (int) eyeDistance * 4);
							if (w < 0)
								w = 0;
							Bitmap face_ = Bitmap.createBitmap(cameraBitmap, w,
									h, (int) eyeDistance * 4, (int) eyeDistance * 4);

							face_canvas.drawBitmap(face_, 0, 0, ditherPaint);
							Bitmap temp_cap = Bitmap.createScaledBitmap(cap,
									(int) (2 * eyeDistance + 50), cal_cap_h,
									true);
							System.out.println("temp_cap" + temp_cap);

							// The scaled cap is 2*eyeDistance+50 wide, so it sits centred at the
							// top of the crop at x = eyeDistance - 25; eyeDistance 60 gives x =
							// 35.
							face_canvas.drawBitmap(temp_cap,
									(4 * eyeDistance - temp_cap
											.getWidth()) / 2, 0, null);
							// The face lines are scaled to 2*eyeDistance wide with their aspect
							// ratio kept, then drawn eyeDistance in from the left and
							// eyeDistance+20 down.
							Bitmap temp_face = Bitmap.createScaledBitmap(
									face_line, (int) (2 * eyeDistance),
									(int) (2 * eyeDistance
											* face_line.getHeight() / face_line
												.getWidth()), true);
							System.out.println("temp_face" + temp_face);

							face_canvas.drawBitmap(temp_face, eyeDistance,
									eyeDistance + 20, null);
						} else {
							// For the first face drawn this way the full photo is copied once;
							// later faces draw onto the same copy.
							if (face_bitmap == null) {
								face_bitmap = Bitmap.createBitmap(width, height,
										Bitmap.Config.RGB_565);
								face_canvas.setBitmap(face_bitmap);

								face_canvas.drawBitmap(cameraBitmap, 0, 0,
										ditherPaint);
							}
							Bitmap temp_cap = Bitmap.createScaledBitmap(cap,
									(int) (2 * eyeDistance + 50), cal_cap_h,
									true);
							System.out.println("temp_cap 1" + temp_cap);
							// The cap's left edge is eyeDistance left of the midpoint and its
							// bottom edge eyeDistance above it; the face lines start 20 pixels
							// below that same height.
							face_canvas.drawBitmap(temp_cap, midPoint.x
									- eyeDistance, midPoint.y - eyeDistance
									- temp_cap.getHeight(), null);
							Bitmap temp_face = Bitmap.createScaledBitmap(
									face_line, (int) (2 * eyeDistance),
									(int) (2 * eyeDistance
											* face_line.getHeight() / face_line
												.getWidth()), true);

							System.out.println("temp_face" + temp_face);
							face_canvas.drawBitmap(temp_face, midPoint.x
									- eyeDistance, midPoint.y - eyeDistance
									+ 20, null);
						}
					}
				} else {
					// With no face found, an unmodified copy of the photo is saved.
					System.out.println("temp_cap 2");
					face_bitmap = Bitmap.createBitmap(width, height,
							Bitmap.Config.RGB_565);
					face_canvas.setBitmap(face_bitmap);
					face_canvas.drawBitmap(cameraBitmap, 0, 0, ditherPaint);
				}

				// The file named Picture.jpg holds PNG data, as written by saveImage.
				saveImage(context, face_bitmap, "Picture.jpg");
			}
		}
	}

	class DrawOnTop extends View {
		public DrawOnTop(Context context) {
			super(context);

		}

		@Override
		protected void onDraw(Canvas canvas) {
		}
	}

	/**
	 * counter_anim counts finished fades of the current countdown, 0 to 5; width_not_set records
	 * that the surface-sized preview parameters were rejected.
	 */
	int counter_anim = 0;
	boolean width_not_set = false;

	/**
	 * Each call fades count_img from opaque to clear over 1000 ms; the end listener counts the
	 * fade and, for fades one to four, shows the next image (count4 down to count1) and calls this
	 * method again. The fifth end resets the counter, hides the image, takes the picture and stops
	 * and releases the countdown pool, so a full countdown is five fades, about five seconds, and
	 * a later countdown needs the pools recreated, as onResume does.
	 */
	public void countdown_animation() {
		next_count = false;
		Animation a = new AlphaAnimation(1.00f, 0.00f);

		a.setDuration(1000);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				counter_anim++;
				next_count = true;
				if (counter_anim == 1) {
					count_img.setImageResource(R.drawable.count4);
					countdown_animation();
				} else if (counter_anim == 2) {
					count_img.setImageResource(R.drawable.count3);
					countdown_animation();
				} else if (counter_anim == 3) {
					count_img.setImageResource(R.drawable.count2);
					countdown_animation();
				} else if (counter_anim == 4) {
					count_img.setImageResource(R.drawable.count1);
					countdown_animation();
				} else if (counter_anim == 5) {
					counter_anim = 0;
					count_img.setVisibility(View.GONE);
					mPreview.takePicture();
					if (count_down_sound != null) {
						count_down_sound.stop(count_down_stream);
						count_down_sound.release();
					}
					camera_sound.play(camera_click_id, 1, 1, 1, 0, 1);

				}
			}
		});

		count_img.startAnimation(a);

	}

	/**
	 * Back finishes the activity; returning false reports the key as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			to_back();
		}
		return false;
	}

	public void to_back() {
		finish();
	}

	/**
	 * Takes a picture at once, without the countdown.
	 */
	@Override
	public void onClick(View v)
	{
		Log.v(LOG_TAG, "Taking picture");
		mPreview.takePicture();
		
	}
	class Preview extends SurfaceView implements SurfaceHolder.Callback
	{
		/**
		 * Stores the holder in the activity's mHolder field; push buffers are required on older
		 * Android versions for a camera preview to display.
		 */
		Preview(Context context)
		{
			super(context);
			mHolder = getHolder();
			mHolder.addCallback(this);
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			// A camera is opened only when none is held; getFrontCameraId gives -1 when no front
			// or back camera exists, which leaves hasCamera false and mCamera null.
			if (mCamera == null)
			{
				if (context.getPackageManager().hasSystemFeature(
						PackageManager.FEATURE_CAMERA))
				{
					cameraId = getFrontCameraId();
					if (cameraId != -1)
						hasCamera = true;
					else
						hasCamera = false;
				}
				else
					hasCamera = false;
				if (hasCamera)
				{
					if (mCamera == null)
					{
						mCamera = Camera.open(cameraId);
					}
					try
					{
						Camera.Parameters parameters = mCamera.getParameters();
					    System.out.println("Dev camers "+parameters.getPictureSize().width+" "+parameters.getPictureSize().height);
						// h scales the screen width by the picture aspect ratio; a 1600 by 1200
						// picture on a 720 wide screen gives 1600*720/1200 = 960.
						h = (int) (parameters.getPictureSize().width
								* SCREENWIDTH / parameters.getPictureSize().height);
						System.out.println("Dev camers height " + h);
						layoutParams = new FrameLayout.LayoutParams(parameters.getPictureSize().width, parameters.getPictureSize().height);
						mCamera.setPreviewDisplay(holder);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			try
			{
				if (mCamera != null)
					mCamera.setPreviewDisplay(holder);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// With no usable camera, mCamera is null here.
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
			}
			// Clearing mCamera lets the next surfaceCreated open the camera again.
			mCamera = null;
			if (bitmap != null)
			{
				bitmap.recycle();
				bitmap = null;
			}
		}

		/**
		 * Needs an open camera with a running preview; the shot arrives later in a new
		 * PhotoHandler that uses the application context.
		 */
		public void takePicture()
		{
			mCamera.takePicture(null, null, new PhotoHandler(
					getApplicationContext()));
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
		{
			if (mCamera == null)
				return;
			// Two copies are read so parameters1 keeps the camera's current settings for the
			// fallback below.
			Camera.Parameters parameters = mCamera.getParameters();
			Camera.Parameters parameters1 = mCamera.getParameters();
		
			// The preview size is set to the surface size in pixels, which the camera may not
			// support.
			parameters.setPreviewSize(w, h);

			parameters.set("orientation", "portrait");
			try{
				mCamera.setParameters(parameters);

			}catch (Exception e)
			{
				// Fall back to the unchanged parameters if the preview size is rejected
				width_not_set = true;
				System.out.println("dev error");
				
				mCamera.setParameters(parameters1);
			}
		
		
			mCamera.startPreview();
			// A visible countdown image starts the countdown as soon as the preview runs. After
			// onPause the paused looping stream is resumed and pause cleared; otherwise a new
			// looping stream is started.
			if (count_img.getVisibility() == View.VISIBLE) {

				countdown_animation();
				if (!pause) {
					count_down_stream = count_down_sound.play(count_down_id, 1, 1, 1, -1, 1);
				} else {
					pause = false;
					count_down_sound.resume(count_down_stream);
				}
			}
		}
	}

	/**
	 * Checks every camera and returns the index of the last one facing front or back, or -1 when
	 * there are none; a front camera is not preferred over a back one that comes later.
	 */
	private int getFrontCameraId()
	{
		int camId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo ci = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++)
		{
			Camera.getCameraInfo(i, ci);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
			{
				camId = i;
			}
			else if (ci.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				camId = i;
			}
		}
		return camId;
	}

	/**
	 * Each tick restarts the countdown fade and stores the whole seconds left in over_time;
	 * onFinish cancels and clears the shared splash_Timer field, so that field must hold this
	 * timer.
	 */
	public class SplashTimer extends CountDownTimer {
		public SplashTimer(long startTime, long Interval) {
			super(startTime, Interval);
		}

		@Override
		public void onFinish() {
			splash_Timer.cancel();
			splash_Timer = null;
			next_count = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			System.out.println("Sec :" + (millisUntilFinished / 1000));
			over_time = (int) (millisUntilFinished / 1000);
			countdown_animation();
		}
	}
}
