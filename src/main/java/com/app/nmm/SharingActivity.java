/*
 * Shows a mission-complete screen with a header, the image stored as Picture.jpg in the app's
 * private files, and a message typed out one character at a time; go_btn then appears and leads to
 * MissonCompleteActivity. The typing runs as characterAdder posting itself again on mHandler, and
 * it shares mText and mIndex with animateText, which starts a run. A tap on container ends the run
 * at once. The fb button shares the same Picture.jpg through the nested PictureProvider, whose
 * content URI maps back to the private file by its last path segment. Separate helpers read every
 * file under the NMM folder of external storage into urls and screens.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class SharingActivity extends Activity {
	CustomeTextViewFontRegular writer;
	RelativeLayout container;
	TextView fb_text;
	ImageView fb;
	TextView header;
	ImageView photo;
	ImageView go_btn;
	Context CON;
	ArrayList<String> urls;
	ArrayList<Bitmap> screens;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fonts load before bindView because the header takes Constants.AUTOMATEBold. Sounds are
		// created only while go_sound is still null, and the click handlers below play it.
		Constants.creat_Fonts(this);
		if (Constants.go_sound == null)
			Constants.Create_Sounds(this);
		CON = this;
		bindView();
	}

	/**
	 * Consuming the back key without calling super keeps the user here until go_btn is tapped.
	 */
	@Override
	public void onBackPressed() {
	}

	@SuppressWarnings("deprecation")
	private boolean isAppInstalled(String packageName) {
		// Returns true when the package lookup succeeds and false when it throws
		// NameNotFoundException; GET_ACTIVITIES only widens what the lookup loads.
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public File getImagePath(Context context, String filename) {
		File path = null;
		try {

			// Resolves filename inside the private files directory. A name holding a path
			// separator makes getFileStreamPath throw, and path then stays null.
			path = context.getFileStreamPath(filename);
		} catch (Exception e) {
		}
		return path;

	}

	/**
	 * Shares Picture.jpg from the private files directory as an image, through PictureProvider with
	 * read access granted. The first resolved activity whose package name contains "facebook" gets
	 * the intent, so no chooser is shown.
	 */
	public void facebookLogin() {
		Intent tweetIntent = new Intent(Intent.ACTION_SEND);
		tweetIntent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("content://com.app.nmm.picture/Picture.jpg"));
		// Without this grant the receiving app could not open the content URI through
		// PictureProvider.
		tweetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		tweetIntent.setType("image/*");
		PackageManager packManager = getPackageManager();

		List<ResolveInfo> resolvedInfoList = packManager
				.queryIntentActivities(tweetIntent,
						PackageManager.MATCH_DEFAULT_ONLY);

		boolean resolved = false;
		for (ResolveInfo resolveInfo : resolvedInfoList) {
			// Matches by substring, so the first package in the list returned by
			// queryIntentActivities whose name contains the word wins.
			if (resolveInfo.activityInfo.packageName.contains("facebook")) {
				tweetIntent.setClassName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				resolved = true;
				break;
			}
		}
		if (resolved) {
			startActivity(tweetIntent);
		} else {
			Toast.makeText(this, "Facebook app isn't found", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private long mDelay = 20; // Default Delay
	private Handler mHandler = new Handler();
	private int mIndex;
	private CharSequence mText;

	/**
	 * Each run shows one more character. For mText "abc" the runs show "", "a", "ab" and "abc";
	 * after the fourth run mIndex is 4, past the length 3, so the chain stops and go_btn is shown.
	 */
	private Runnable characterAdder = new Runnable() {
		@Override
		public void run() {
			writer.setText(mText.subSequence(0, mIndex++));
			if (mIndex <= mText.length()) {
				mHandler.postDelayed(characterAdder, mDelay);
			} else {
				go_btn.setVisibility(View.VISIBLE);
			}
		}
	};

	public void bindView() {

		// The layout must be set before any findViewById below, and writer must be bound before
		// animateText, which writes to it.
		setContentView(R.layout.sharing_screen);
		overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);

		header = (TextView) findViewById(R.id.txt_header);
		header.setText("Missie Voltooid!");
		header.setTypeface(Constants.AUTOMATEBold);
		header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

		writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);

		go_btn = (ImageView) findViewById(R.id.okbtn);
		go_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Intent i = new Intent(SharingActivity.this,
						MissonCompleteActivity.class);
				startActivity(i);
				finish();
			}
		});

		fb = (ImageView) findViewById(R.id.fb);
		fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				facebookLogin();
			}
		});

		fb_text = (TextView) findViewById(R.id.fb_txt);
		fb_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This label only plays the click sound; sharing starts from the fb image.
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
			}
		});

		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap anywhere in the container skips the animation. The whole text appears,
				// go_btn shows, and the pending characterAdder is removed so it cannot overwrite
				// the full text with a prefix.
				writer.setText(mText);
				go_btn.setVisibility(View.VISIBLE);
				mHandler.removeCallbacks(characterAdder);
			}
		});

		photo = (ImageView) findViewById(R.id.profile_pic);
		// Shows no picture when Picture.jpg is absent or undecodable, because getImageBitmap
		// returns null in those cases.
		photo.setImageBitmap(getImageBitmap(this, "Picture.jpg"));

		// Set before animateText so that the first post already waits 50 ms instead of the 20 ms
		// default.
		setCharacterDelay(50);
		animateText("Goed werk soldaat.\n\n\nVliegbasis Soesterberg is veilig gesteld. En dat was zonder jou nooit gelukt. Ik wil je graag persoonlijk bedanken.");

	}

	public Bitmap getImageBitmap(Context context, String fileName) {
		Bitmap bitmap = null;
		try {
			// Any failure to open or decode is swallowed and leaves bitmap null.
			FileInputStream fis = context.openFileInput(fileName);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		}

		catch (Exception e) {
		}

		return bitmap;
	}

	Bitmap ReadImage(String image_path) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is halved, so a 1000x800 file decodes to 500x400, a quarter of the pixels, at
		// 4 bytes each under ARGB_8888. decodeFile returns null for a file it cannot decode.
		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		bitmap = BitmapFactory.decodeFile(image_path, options);

		return bitmap;
	}

	ArrayList<String> GetFileList() {
		ArrayList<String> myList = new ArrayList<String>();
		String root_sd = Environment.getExternalStorageDirectory().toString();
		File file = new File(root_sd + "/NMM");
		File list[] = file.listFiles();
		// listFiles() returns null when the folder is missing or unreadable
		if (list == null) {
			return myList;
		}
		for (int i = 0; i < list.length; i++) {
			// Every entry, subdirectories included, becomes an absolute path; listFiles gives no
			// ordering guarantee.
			myList.add(root_sd + "/NMM/" + list[i].getName());
			System.out.println("file path :- " + list[i].getName());
		}
		return myList;
	}

	public void Screenshots() {

		// urls and screens are rebuilt on each call and stay index-aligned: screens.get(i) is the
		// decoded urls.get(i), or null where decoding failed.
		urls = GetFileList();
		screens = new ArrayList<Bitmap>();
		for (int i = 0; i < urls.size(); i++) {
			System.out.println("Image Path :" + urls.get(i));
			screens.add(ReadImage(urls.get(i)));
		}
	}

	public void animateText(CharSequence text) {
		mText = text;
		mIndex = 0;

		writer.setText("");
		// Removing pending callbacks first keeps a single typing chain alive if animateText is
		// called mid-run, and mIndex restarts at 0.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long millis) {
		mDelay = millis;
	}

	/**
	 * Serves a file of the private files directory, read-only, to an app that was granted its URI.
	 */
	public static class PictureProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(getContext().getFileStreamPath(uri.getLastPathSegment()),
					ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports JPEG, whatever file it points to.
			return "image/jpeg";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
				String sortOrder) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
