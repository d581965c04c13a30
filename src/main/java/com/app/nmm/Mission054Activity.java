/*
 * Runs a mission answer screen where the player types a number on an in-app digit keypad while the
 * system soft keyboard stays hidden. Giving the edit box focus shows the keypad layouts with a
 * push-up animation, and each key press appends the key's tag or deletes the last character. Send
 * compares the input with "10": a match stores a right result and switches to a message panel that
 * types text out character by character through a Handler-posted Runnable, while a mismatch opens
 * a PopUpDialog. The go button, shown once typing ends or is skipped, marks mission 05 complete
 * the first time and returns to the map. Reopening after completion skips input and replays the
 * stored right or wrong message.
 */
package com.app.nmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;
import com.app.nmm.util.Util;

public class Mission054Activity extends Activity implements OnClickListener, OnFocusChangeListener,
        AnimationListener {

    ImageView go_btn, send_btn, close_btn;
    EditText edit_box;
    TextView header,header_;
    RelativeLayout mLayout, mKLayout, container_1,container;
    private int mWindowWidth;
    private int keyWidth;
    Animation  animationIn;
    private Button mBack;
    CustomeTextViewFontRegular writer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts are rebuilt on every creation, but the shared static sounds are created only once,
        // when the go sound is still null.
        Constants.creat_Fonts(this);
        if (Constants.go_sound == null)
            Constants.Create_Sounds(this);
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (header != null){
            header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        }
        if (header_ != null){
            header_.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

        }
    }
    /**
     * Back does nothing, so this screen can be left only through the close or go buttons.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    public void bindView() {
        setContentView(R.layout.mission054_view);
        mLayout = (RelativeLayout) findViewById(R.id.xK1);
        mKLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
        edit_box = (EditText) findViewById(R.id.edit_txt);
        animationIn = AnimationUtils.loadAnimation(this, R.anim.push_up);
        animationIn.setAnimationListener(this);
        // The focus listener has to be registered before requestFocus below, or the first focus
        // change would not show the custom keypad.
        edit_box.setOnFocusChangeListener(this);
        // Focus, and with it the keypad, is only requested while the mission is not yet complete;
        // a completed mission goes straight to the message panel further down.
        if (!Util.getMission05CompleteStatus(this)) {
            edit_box.requestFocus();
        }
        edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        // Returning true consumes every touch, so the edit box never handles it itself; the
        // selection is kept where it was and the soft keyboard is kept hidden.
        edit_box.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edit_box.setSelection(edit_box.getSelectionStart());
                hideDefaultKeyboard();
                return true;
            }
        });
        close_btn = (ImageView) findViewById(R.id.close_btn);
        container = (RelativeLayout) findViewById(R.id.container);
        container_1 = (RelativeLayout) findViewById(R.id.container_1);

        send_btn = (ImageView) findViewById(R.id.send_btn);
        send_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The keypad is hidden before checking, so it is also gone when the wrong-answer
                // dialog opens.
                disableKeyboard();
                Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
                // The check is an exact string match, so "010" or "10 " counts as wrong; ignoring
                // case has no effect on digits.
                if (edit_box.getText().toString().equalsIgnoreCase("10")) {
                    Util.setMission05RightWrong(Mission054Activity.this, true);
                    container.setVisibility(View.GONE);
                    close_btn.setVisibility(View.INVISIBLE);
                    container_1.setVisibility(View.VISIBLE);
                    // At 50 ms per character, a 200-character message takes about 10 seconds to
                    // type out unless the panel is tapped.
                    setCharacterDelay(50);
                    animateText("Correct, prima werk soldaat. Dat inlichtingenwerk ligt je wel.\n\nCheck nog iets voor me. Het is belangrijk te weten welk type vliegtuig de vijand heeft. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
                } else {
                    new PopUpDialog(Mission054Activity.this,Mission054Activity.this).show();
                }

            }
        });
        header = (TextView) findViewById(R.id.txt_header);
        header.setTypeface(Constants.AUTOMATEBold);
        header.setText("INKOMEND BERICHT...");
        header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

        header_ = (TextView) findViewById(R.id.txt_header_);
        header_.setTypeface(Constants.AUTOMATEBold);
        header_.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

        writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
        go_btn = (ImageView) findViewById(R.id.go_btn);
        go_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
                // On the first completion the status is saved, the level is set to 5 and the map
                // is started with CLEAR_TOP, with the extra read back through Util.getLevel; when
                // the mission is already complete, the screen only closes.
                if (!Util.getMission05CompleteStatus(Mission054Activity.this)) {
                    Util.setMission05CompleteStatus(
                            Mission054Activity.this, true);
                    Intent next = new Intent(Mission054Activity.this,
                            MapHomeActivity.class);
                    next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Util.setLevel(Mission054Activity.this, 5);
                    next.putExtra("level", Util.getLevel(Mission054Activity.this));
                    startActivity(next);
                }
                finish();
                // The slide-down exit animation is applied only when the stored status reads
                // complete after the branch above.
                if (Util.getMission05CompleteStatus(Mission054Activity.this))
                    overridePendingTransition(R.anim.slide_panel_down,
                            R.anim.view_down);

            }
        });
        close_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
                finish();

            }
        });
        // Tapping the message panel skips the typing: it shows the full text, shows go and cancels
        // the pending typing step.
        container_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                writer.setText(mText);
                go_btn.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(characterAdder);
            }
        });


        // setKeys must run first because it fills keyButtons and mWindowWidth, which the row
        // sizing and the label and tag loops read.
        setKeys();
        setFrow();
        setSrow();
        setTrow();
        changeCapitalLetters();
        changeCapitalTags();
        // When the mission is already complete, the stored right or wrong flag chooses between the
        // correct-answer message and the one from SendData.
        if (Util.getMission05CompleteStatus(this)) {
            overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
            if (Util.getMission05RightWrong(this)) {
                container.setVisibility(View.GONE);
                close_btn.setVisibility(View.INVISIBLE);
                container_1.setVisibility(View.VISIBLE);
                setCharacterDelay(50);
                animateText("Correct, prima werk soldaat. Dat inlichtingenwerk ligt je wel.\n\n" +
                        "Check nog iets voor me. Het is belangrijk te weten welk type vliegtuig de " +
                        "vijand heeft. Je vindt de locatie van deze volgende missie op de overzichtskaart.");
            } else {

                SendData();
            }

        }
    }

    /**
     * Records a wrong answer and shows the message panel with the text for a wrong count. It is
     * public and is not called from the send handler.
     */
    public void SendData() {
        Util.setMission05RightWrong(this, false);
        container.setVisibility(View.GONE);
        close_btn.setVisibility(View.INVISIBLE);
        container_1.setVisibility(View.VISIBLE);
        setCharacterDelay(50);
        animateText("Volgens mij heb je niet goed geteld. Maar we moeten door.\n\nCheck nog iets voor me." +
                " Het is belangrijk te weten welk type vliegtuig de vijand heeft. Je vindt de locatie van deze" +
                " volgende missie op de overzichtskaart.");
    }

    /**
     * Empties the typed answer.
     */
    public void ClearData() {
        edit_box.setText("");
    }

    /**
     * Default of 20 ms between characters; every call to animateText here first sets it to 50 ms.
     */
    private long mDelay = 20;
    private Handler mHandler = new Handler();


    /**
     * Each run shows the first mIndex characters and then increments mIndex. For "abc" it shows
     * "", "a", "ab", "abc" over four runs; after the last one mIndex is 4, which is greater than
     * 3, so go is shown instead of posting again.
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
        // Removing any pending step first keeps two typing chains from running at once, which
        // would double the speed and interleave the indexes.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }


    public void setCharacterDelay(long millis) {
        mDelay = millis;
    }

    public void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        // The same Animation instance is started on both layouts.
        mLayout.startAnimation(animationIn);
        mKLayout.startAnimation(animationIn);

    }

    public void disableKeyboard() {
        // The layouts are made INVISIBLE, not GONE, so they keep their space in the layout.
        if (mLayout != null && mKLayout != null) {
            mLayout.setVisibility(View.INVISIBLE);
            mKLayout.setVisibility(View.INVISIBLE);
        }

    }

    private void hideDefaultKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //===========for key board ===========
    private String[] digits =
            {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};


    private Button[] keyButtons = new Button[10];

    /**
     * set the labels of the digit keys
     */
    private void changeCapitalLetters() {
        for (int i = 0; i < digits.length; i++) {
            keyButtons[i].setText(digits[i]);
        }
    }


    /**
     * The tags, not the labels, are what addText appends, so a key with no tag inserts nothing.
     */
    private void changeCapitalTags() {
        for (int i = 0; i < digits.length; i++) {
            keyButtons[i].setTag(digits[i]);
        }
    }

    /**
     * set all the keys of the keyboard
     */
    private void setKeys() {
        // The default display width in pixels is the base for every row's key width.
        mWindowWidth = getWindowManager().getDefaultDisplay().getWidth();
        keyButtons[0] = (Button) findViewById(R.id.x1);
        keyButtons[1] = (Button) findViewById(R.id.x2);
        keyButtons[2] = (Button) findViewById(R.id.x3);
        keyButtons[3] = (Button) findViewById(R.id.x4);
        keyButtons[4] = (Button) findViewById(R.id.x5);
        keyButtons[5] = (Button) findViewById(R.id.x6);
        keyButtons[6] = (Button) findViewById(R.id.x7);
        keyButtons[7] = (Button) findViewById(R.id.x8);
        keyButtons[8] = (Button) findViewById(R.id.x9);
        keyButtons[9] = (Button) findViewById(R.id.x0);


        mBack = (Button) findViewById(R.id.xBack);


        for (int i = 0; i < keyButtons.length; i++) {
            keyButtons[i].setOnClickListener(this);
        }

        mBack.setOnClickListener(this);
    }


    /**
     * set first row of the keyboard
     */
    private void setFrow() {
        // Width / 13 minus 15; on a 1080-pixel display that is 83 - 15 = 68 pixels, with the
        // middle key 71. Heights are a fixed 50 pixels.
        keyWidth = mWindowWidth / 13;
        keyWidth -= 15;
        keyButtons[0].setWidth(keyWidth);
        keyButtons[1].setWidth(keyWidth + 3);
        keyButtons[2].setWidth(keyWidth);
        keyButtons[0].setHeight(50);
        keyButtons[1].setHeight(50);
        keyButtons[2].setHeight(50);
    }

    /**
     * set second row of the keyboard
     */
    private void setSrow() {
        // Width / 10, for example 108 pixels on a 1080-pixel display.
        keyWidth = mWindowWidth / 10;
        keyButtons[3].setWidth(keyWidth);
        keyButtons[4].setWidth(keyWidth);
        keyButtons[5].setWidth(keyWidth);
        keyButtons[3].setHeight(50);
        keyButtons[4].setHeight(50);
        keyButtons[5].setHeight(50);
    }

    /**
     * set third row of the keyboard
     */
    private void setTrow() {
        // Width / 12, for example 90 pixels on a 1080-pixel display, also used for the delete key;
        // the "0" key at index 9 gets no size here. keyWidth ends up holding this third-row value.
        keyWidth = mWindowWidth / 12;
        keyButtons[6].setWidth(keyWidth);
        keyButtons[7].setWidth(keyWidth);
        keyButtons[8].setWidth(keyWidth);
        mBack.setWidth(keyWidth);
        keyButtons[6].setHeight(50);
        keyButtons[7].setHeight(50);
        keyButtons[8].setHeight(50);
        mBack.setHeight(50);
    }


    @Override
    public void onClick(View v) {
        Constants.key_sound.play(Constants.key_id, 1, 1, 1, 0, 1);
        // Any clicked view other than the delete key goes to addText; the else-if branch is
        // therefore reached only by the delete key.
        if ((v != mBack)) {
            System.out.println("true inside");
            addText(v);
        } else if (v == mBack) {
            edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
            isBack(v);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    private void addText(View v) {
        String s = (String) v.getTag();
        System.out.println("true inside addtest" + s);
        // A view without a tag is ignored, so only views tagged by changeCapitalTags add text.
        if (s != null) {
            System.out.println("true inside addtest not null");
            edit_box.append(s);
            edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        }
    }

    private void isBack(View v) {
        CharSequence text = edit_box.getText();
        if (text != null) {
            if (text.length() > 0) {
                // Removes the last character by clearing the box and appending the prefix, which
                // also leaves the cursor at the end; "105" becomes "10", and an empty box is left
                // unchanged.
                edit_box.setText("");
                edit_box.append(text.subSequence(0, text.length() - 1));
            }
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        // Only gaining focus on the edit box hides the system keyboard and shows the keypad;
        // losing focus does not hide the keypad.
        if (v == edit_box && hasFocus) {
            System.out.println("true inside focus" + hasFocus);
            hideDefaultKeyboard();
            enableKeyboard();
        }
    }
}
