/*
 * Shows a briefing that types its message out one character at a time, with a Runnable reposting
 * itself on a Handler until the full text is shown and the go button appears. Tapping the
 * container finishes the text at once and cancels the pending step. Go starts Mission072Activity
 * and keeps this screen on the stack, close finishes it with a slide-down animation, back is
 * ignored, and onResume re-applies the header shadow.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;

public class Mission071Activity extends Activity {

    ImageView go_btn,close_btn;
    RelativeLayout container;
    TextView header;
    CustomeTextViewFontRegular writer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.creat_Fonts(this);
        if(Constants.go_sound == null)
            Constants.Create_Sounds(this);
        bindView();
    }

    /**
     * Back is swallowed, so the user must use close or go.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (header != null){
            header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    public void bindView(){

        setContentView(R.layout.mission071_animated_view);
        // The slide-up animations are applied during bindView, which runs from onCreate, so they
        // affect how this screen enters.
        overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
        header = (TextView)findViewById(R.id.txt_header);
        header.setText("INKOMEND BERICHT...");
        header.setTypeface(Constants.AUTOMATEBold);
        header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

        writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
        go_btn = (ImageView)findViewById(R.id.go_btn);
        go_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
                Intent intent = new Intent(Mission071Activity.this,Mission072Activity.class);
                // No finish here, so this briefing is shown again when the next screen closes.
                startActivity(intent);
            }
        });

        close_btn = (ImageView)findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
                finish();
                overridePendingTransition(R.anim.slide_panel_down, R.anim.view_down);
            }
        });

        container = (RelativeLayout)findViewById(R.id.container);
        // Skip-on-tap: sets the whole message, shows go and removes the queued character step so
        // it cannot overwrite the full text.
        container.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                writer.setText(mText);
                go_btn.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(characterAdder);
            }
        });

        // The delay must be set before animateText, because animateText posts the first step using
        // the current mDelay.
        setCharacterDelay(50);
        animateText("Zoek tussen de vliegtuigen, tanks en helikopters in het westelijk deel van Het " +
                "Arsenaal naar het rupsvoertuig met nummerbord KZ-99-68.\n\nDit voertuig is in staat de bommenwerper van de vijand neer te halen.");
    }

    private long mDelay = 20;
    private Handler mHandler = new Handler();



    /**
     * With mIndex starting at 0, the first run shows an empty prefix; for a text of length n, it
     * runs n + 1 times, and go appears on the run where mIndex becomes n + 1.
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

    private CharSequence mText;
    private int mIndex;

    public void animateText(CharSequence text) {
        mText = text;
        mIndex = 0;

        writer.setText("");
        // Removing queued steps before posting keeps a repeated call from running two typing
        // chains at once.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }


    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }
}
