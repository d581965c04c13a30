/*
 * Follows the oath-photo flow across four activities, building each one from the intent the one
 * before it started. The camera step feeds the fake surface holder by hand and runs the main
 * looper to fire the countdown. A second test replaces FaceDetector's native hooks with the shadow
 * Faces, which reads the static faces array. That array must be set before the photo handler runs,
 * so each detection sees the intended faces.
 */
package com.app.nmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

// Briefing -> camera countdown -> picture saved -> complete screen shows it -> GPS start.
@RunWith(RobolectricTestRunner.class)
public class OathPhotoTest {

	/**
	 * Takes the next started intent off the activity's queue, so each call consumes one start. It
	 * fails if the target class differs, and throws if nothing was started.
	 */
	static Intent next(Activity a, Class<?> expected) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void oathPhotoReachesGpsStart() throws Exception {
		// Briefing: a tap on the container shows the whole text and the go button.
		Misson00Activity brief = Robolectric.buildActivity(Misson00Activity.class).setup().get();
		View go = brief.findViewById(R.id.go_btn);
		assertEquals(View.INVISIBLE, go.getVisibility());
		// The container click skips the typewriter animation, so the full text and the go button
		// appear at once.
		brief.findViewById(R.id.container).performClick();
		assertTrue(((TextView) brief.findViewById(R.id.typewriter)).getText().toString()
				.endsWith("Ga in de houding op de foto."));
		assertEquals(View.VISIBLE, go.getVisibility());
		go.performClick();

		// Camera: the surface comes up, the countdown runs and the picture is taken.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// The camera is registered at id 0 as front-facing, so the activity finds a front camera
		// to open.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);
		PreviewCamera cam = Robolectric
				.buildActivity(PreviewCamera.class, next(brief, PreviewCamera.class)).setup().get();
		// The preview surface must be the frame's first child, or this cast and lookup fail.
		SurfaceView sv = (SurfaceView) ((ViewGroup) cam.findViewById(R.id.frame)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(sv).getFakeSurfaceHolder();
		// The fake holder never creates a surface on its own. The callbacks are called here in the
		// real order: created first, then changed.
		for (SurfaceHolder.Callback c : holder.getCallbacks())
			c.surfaceCreated(holder);
		holder.emitSurfaceChanged(0, 640, 480);
		// Six seconds lets the countdown run out and the capture start the complete screen.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// This consumes the intent from the countdown's capture. The handler call below starts the
		// complete screen again, and the build further down uses that second intent.
		next(cam, Mission00CompleteActivity.class);

		// ShadowCamera hands over an empty picture; hand a real one to the same callback.
		Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// A solid colour gives a small, decodable JPEG whose size is known.
		shot.eraseColor(0xff3366cc);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// PhotoHandler is an inner class, so it needs the outer activity instance to be created.
		cam.new PhotoHandler(cam).onPictureTaken(jpeg.toByteArray(), null);

		// Complete screen shows the saved picture; after the text, start opens GPS start.
		Mission00CompleteActivity done = Robolectric
				.buildActivity(Mission00CompleteActivity.class, next(cam, Mission00CompleteActivity.class))
				.setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) done.findViewById(R.id.profile_pic))
				.getDrawable()).getBitmap();
		// A width of 64 shows that the screen displays the picture saved above, not one from
		// anywhere else.
		assertEquals(64, shown.getWidth());
		// The first click ends the text, and only after that does start open GPS start.
		done.findViewById(R.id.container).performClick();
		done.findViewById(R.id.start).performClick();
		next(done, GPSStartActivity.class);
	}

	// Faces as the detector finds them: mid x, mid y, eye distance.
	static float[][] faces;

	/**
	 * Findfaces calls these two native methods. Here, the count and each face's midpoint and eye
	 * distance come from the faces array, set through reflection on the Face fields.
	 */
	@Implements(FaceDetector.class)
	public static class Faces {
		@Implementation
		protected int fft_detect(Bitmap b) {
			return faces.length;
		}

		@Implementation
		protected void fft_get_face(FaceDetector.Face f, int i) {
			ReflectionHelpers.setField(f, "mMidPointX", faces[i][0]);
			ReflectionHelpers.setField(f, "mMidPointY", faces[i][1]);
			ReflectionHelpers.setField(f, "mEyesDist", faces[i][2]);
		}
	}

	/**
	 * Saves a 200x100 solid photo with the given faces detected in it, then reads back the stored
	 * Picture.jpg as the handler left it.
	 */
	static Bitmap photoWith(PreviewCamera cam, float[]... found) {
		faces = found;
		Bitmap shot = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		cam.new PhotoHandler(cam).onPictureTaken(jpeg.toByteArray(), null);
		return cam.getImageBitmap(cam, "Picture.jpg");
	}

	@Test
	@Config(shadows = Faces.class)
	public void everyFaceGetsItsCap() {
		// This activity is built without an intent, since only its photo handler is exercised.
		PreviewCamera cam = Robolectric.buildActivity(PreviewCamera.class).setup().get();
		// a face near the bottom right corner: the crop around it stays inside the photo
		assertEquals(40, photoWith(cam, new float[] { 195, 95, 10 }).getWidth());
		// two faces: both wear a cap on the whole photo
		Bitmap two = photoWith(cam, new float[] { 40, 70, 10 }, new float[] { 160, 70, 10 });
		// With two faces there is no crop: the result keeps the photo's full 200 width.
		assertEquals(200, two.getWidth());
		// The point below and between the faces stays background, while the points above each face
		// differ from it, which shows a cap was drawn over both.
		assertNotEquals(two.getPixel(100, 90), two.getPixel(50, 40));
		assertNotEquals(two.getPixel(100, 90), two.getPixel(170, 40));
	}
}
