/*
 * Shows a briefing screen that types a fixed text out one character at a time, then lets the start
 * button lead on to GPSStartActivity. onCreate loads fonts, binds the views, creates the shared
 * sounds if needed and starts the typing through animateText. characterAdder reposts itself on
 * mHandler every mDelay ms until the whole text is shown, then sets finish and swaps the start
 * button image. Tapping the container skips straight to the same end state, and the start button
 * does nothing until finish is true.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class Mission00CompleteActivity extends Activity{

	//Grow the text 
	private CharSequence mText;
	private int mIndex;

	/**
	 * Only used when a post is made, so onCreate's setCharacterDelay(50) replaces this before the
	 * first post.
	 */
	private long mDelay = 100; //Default is 100ms
	
	/**
	 * Gates the start button; set either when the last character is typed or when the container is
	 * tapped.
	 */
	boolean finish=false;
	CustomeTextViewFontRegular anim_xt;

	private Handler mHandler = new Handler();
	private Runnable characterAdder = new Runnable() 
	{
		public void run() 
		{
			// The index is read before it is incremented, so the first run shows an empty string.
			// A 3-character text takes 4 runs ("", "a", "ab", "abc"), and the 4th run ends the
			// chain.
			anim_xt.setText(mText.subSequence(0, mIndex++));
			if(mIndex <= mText.length()) 
			{
				mHandler.postDelayed(characterAdder,mDelay);
			}
			else 
			{
				finish=true;
				start_btn.setImageResource(R.drawable.start_operatie_hover);
			}
		}
	};
	ArrayList<String> urls;
	ArrayList<Bitmap> screens;
	ImageView photo;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	
		Constants.creat_Fonts(this);
		bindView();
		// The sounds live in static fields on Constants, so they are only built the first time any
		// screen finds go_sound null.
		if(Constants.go_sound==null){
			Constants.Create_Sounds(Mission00CompleteActivity.this);
		}
		
		
		// Must run before animateText, which posts the first step with the current mDelay.
		setCharacterDelay(50);
		animateText("Jou wacht een zware taak. De vijand kan elk moment zijn aanval inzetten om de basis te veroveren. Dit moet kost wat kost voorkomen worden.\nVeel succes!");
	}
	
	
	/**
	 * Reads from the app's private file storage. Any exception, such as a missing file, yields
	 * null, which leaves the ImageView empty.
	 */
	public Bitmap getImageBitmap(Context context, String name) 
	{
	    Bitmap bitmap = null;
	    try 
	    {
	        FileInputStream fis = context.openFileInput(name);
	        bitmap = BitmapFactory.decodeStream(fis);
	        fis.close();
	    } 
	    catch (Exception e) 
	    {
	        bitmap = null;
	    }

	    return bitmap;
	}
	
	ImageView back_btn,start_btn;
	RelativeLayout container;


	/**
	 * Left empty so the system back key does nothing; back_btn is the only way back.
	 */
	@Override
	public void onBackPressed()
	{

	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

public void bindView()
{
	setContentView(R.layout.mission_00_complete);

	photo=(ImageView) findViewById(R.id.profile_pic);
	anim_xt = (CustomeTextViewFontRegular)findViewById(R.id.txt_anim);
	photo.setImageBitmap(getImageBitmap(this,"Picture.jpg"));
	
	start_btn = (ImageView)findViewById(R.id.start);
	start_btn.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0)
		{
			if(finish==true){
				
				Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
				Intent i=new Intent(Mission00CompleteActivity.this,GPSStartActivity.class);
				i.setFlags(i.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}	
		}
	});
	
	back_btn = (ImageView)findViewById(R.id.back_btn);
	back_btn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0)
		{
			Constants.camera_state = true;
			Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
			finish();
		}
	});
	
	
	container = (RelativeLayout)findViewById(R.id.container);
	container.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0)
		{
			anim_xt.setText(mText);
						
			finish=true;
			
		
			start_btn.setImageResource(R.drawable.start_operatie_hover);
			
			
			// Without this, the pending characterAdder would overwrite the full text with a
			// shorter prefix on its next run.
			mHandler.removeCallbacks(characterAdder);
		}
	});
	
	
	
}
	public void animateText(CharSequence text) 
	{
		mText = text;
		mIndex = 0;
	
		anim_xt.setText("");
		// Cancels any chain still running, so calling animateText again restarts the typing
		// instead of running two chains at once.
		mHandler.removeCallbacks(characterAdder);
		mHandler.postDelayed(characterAdder, mDelay);
	}

	public void setCharacterDelay(long m) 
	{
		mDelay = m;
	}

	
	Bitmap ReadImage(String photoPath) 
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension, so the bitmap holds a quarter of the file's
		// pixels.
		options.inSampleSize = 2;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		return BitmapFactory.decodeFile(photoPath, options);
	}


	///File Finder Function 
	ArrayList<String> GetFileList() 
	{
		ArrayList<String> Mylist = new ArrayList<String>();
		String file_path;
		String root_sd = Environment.getExternalStorageDirectory().toString();
		File f = new File(root_sd + "/NMM");
		File[] files = f.listFiles();
		// When the directory is missing, listFiles returns null and the list comes back empty.
		if (files != null && files.length > 0) {
			for (int i = 0; i < files.length; i++) {
				file_path = root_sd + "/NMM/" + files[i].getName();
				Mylist.add(file_path);

				System.out.println("file path :- " + files[i].getName());
			}
		}

		return Mylist;
	}
	
	public void Screenshots() 
	{
		urls = GetFileList();

		screens = new ArrayList<Bitmap>();

		for (int i = 0; i < urls.size(); i++) {
			System.out.println("Image Path :" + urls.get(i));
			screens.add(ReadImage(urls.get(i)));
		}

		
	}

}
