/*
 * Shows the second mission's incoming message. The briefing text is typed out one character every
 * 50 ms, then a go button appears that opens Mission022Activity. Typing runs on mHandler through
 * characterAdder, which animateText starts at the end of bindView; a tap on the container shows
 * the whole text at once and cancels the remaining steps. The close button finishes the screen
 * with a slide-down animation, while Back is ignored.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

public class Mission021Activity extends Activity {

	CustomeTextViewFontRegular writer;
	ImageView close_btn, go_btn;
	private long mDelay = 20;
	private int mIndex;
	private CharSequence mText;
	private Handler mHandler = new Handler();
	TextView header;
	RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constants.creat_Fonts(Mission021Activity.this);
		     if (Constants.go_sound == null){
		 		Constants.Create_Sounds(Mission021Activity.this);
		 		}
		bindView();
	     }	
	
	 /**
	  * super is not called, so Back does nothing; only the close button leaves this screen.
	  */
	 @Override
	    public void onBackPressed() {
		 }
		 
		 @Override
			protected void onPause() {
				super.onPause();
			}
			
			@Override
			protected void onResume() {
				super.onResume();
				// Reapplies the header shadow with radius 20 each time the screen returns.
				if(header!=null){
					header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
				}
			}
			
			public void bindView() {
				setContentView(R.layout.mission021_animated_view);
				overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
				header = (TextView)findViewById(R.id.txt_header);
				header.setTypeface(Constants.AUTOMATEBold);
				header.setText("INKOMEND BERICHT...");
				header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
				writer =(CustomeTextViewFontRegular) findViewById(R.id.typewriter);
				go_btn = (ImageView)findViewById(R.id.go_btn);
				// Opens the next step without finishing, so returning from Mission022Activity
				// lands here again.
				go_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Constants.go_sound.play(Constants.go_id, 1, 1 , 1, 0, 1f);
						Intent i=new Intent(Mission021Activity.this,Mission022Activity.class);
						startActivity(i);
					}
				});
				
				close_btn = (ImageView)findViewById(R.id.close_btn);
				close_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Constants.back_sound.play(Constants.back_id, 1, 1 , 1, 0, 1f);
						finish();
						overridePendingTransition(R.anim.slide_panel_down,R.anim.view_down);
					}
				});
				container = (RelativeLayout)findViewById(R.id.container);
				// tapping the screen skips the typing animation
				container.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Removing the pending callbacks keeps characterAdder from overwriting the
						// full text on its next step.
						writer.setText(mText);
		            	go_btn.setVisibility(View.VISIBLE);
		            	 mHandler.removeCallbacks(characterAdder);
						
					}
				});

				// The delay must be set before animateText, which posts the first step using
				// mDelay.
				setCharacterDelay(50);
				animateText("Achter de Marechaussee motor in De Krijgsmacht ruimte bevindt zich een manshoog touchscreen.\n\nIn de rechterbroekzak van luitenant-kolonel Westenberg bevindt zich belangrijke informatie over waar de vijand vandaan komt.");
			}

	public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;
        writer.setText("");
        // Dropping pending steps first keeps a restarted animation from running two chains at
        // once.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long m) {
        mDelay = m;
    }

    // reveals one more character per step, then shows the go button
    private Runnable characterAdder = new Runnable() {

        @Override
        public void run() {
            // For a text of n characters this runs n+1 times: the first run shows nothing and the
            // last shows all n. After that mIndex exceeds n and the go button appears, so at 50 ms
            // the typing takes about (n+1)*50 ms.
            writer.setText(mText.subSequence(0, mIndex++));
            if(mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            }else{
            	go_btn.setVisibility(View.VISIBLE);
            }
        }
    };
}
