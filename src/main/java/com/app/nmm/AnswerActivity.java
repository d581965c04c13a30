/*
 * Runs one mission's answer screen. bindView builds the input panel, the keypad and the message
 * panel. The letter and space keys append to edit_box through onClick, and send compares the text
 * with the subclass's answer. A match is stored as right and its message is typed out; a miss
 * opens the subclass's pop-up instead. The typing runs on mHandler through characterAdder, which
 * shares mText and mIndex with animateText and the skip tap. go_btn is made visible only at the
 * end of that typing or by the skip. Go is the only step that marks the mission complete.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.nmm.util.Constants;
import com.app.nmm.util.CustomeTextViewFontRegular;
import com.app.nmm.util.Util;

/**
 * Answer screen of missions 2, 3, 4, 6 and 7, after Mission054Activity: the player types a word on
 * the in-app letter keypad (whole_keyboard). The outcome is stored through Util, and once the
 * mission is complete, reopening the screen replays the stored result instead of asking again.
 * Each mission's subclass gives its layout, mission number, question, expected answer, messages
 * and flags; mission032_view ... mission072_view include mission022_view.
 */
public abstract class AnswerActivity extends Activity implements OnClickListener,
        OnFocusChangeListener {

    /**
     * send_btn checks the answer, close_btn leaves without answering and is hidden once a message
     * starts, and go_btn appears only when the message is fully shown.
     */
    ImageView go_btn, send_btn, close_btn;
    EditText edit_box;
    TextView header, header_;
    /**
     * mLayout and mKLayout together form the keypad and are always shown or hidden as a pair.
     * container is hidden and container_1 shown when a message starts.
     */
    RelativeLayout mLayout, mKLayout, container_1, container;
    Animation animationIn;
    private Button mBack, mDone;
    CustomeTextViewFontRegular writer;

    /**
     * Supplied once by each subclass's constructor and never changed afterwards; answer is the
     * only value that send compares against.
     */
    private final int layout, mission;
    private final String question, answer, rightText, wrongText;

    /**
     * The mission number is also the level stored when go is pressed.
     */
    AnswerActivity(int layout, int mission, String question, String answer, String rightText,
            String wrongText) {
        this.layout = layout;
        this.mission = mission;
        this.question = question;
        this.answer = answer;
        this.rightText = rightText;
        this.wrongText = wrongText;
    }

    /**
     * Each subclass backs these four methods with its own pair of Util flags: one for completion
     * and one for whether the stored answer was right.
     */
    abstract boolean isComplete();

    abstract void setComplete();

    abstract boolean isRight();

    abstract void setRight(boolean right);

    /**
     * Opens PopUpDialog with the subclass itself, so the dialog's yes and no reach this screen.
     */
    abstract void showPopUp();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // creat_Fonts runs on every create. Create_Sounds runs only while go_sound is still null,
        // so the sounds are built once and shared by later screens.
        Constants.creat_Fonts(this);
        if (Constants.go_sound == null)
            Constants.Create_Sounds(this);
        bindView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (header != null) {
            header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        }
        if (header_ != null) {
            header_.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        }
    }

    /**
     * With back ignored, the player leaves only through close, before sending, or through go,
     * after the message.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    public void bindView() {
        setContentView(layout);
        mLayout = (RelativeLayout) findViewById(R.id.xK1);
        mKLayout = (RelativeLayout) findViewById(R.id.xKeyBoard);
        edit_box = (EditText) findViewById(R.id.edit_txt);
        // Loaded and listened to before focus is requested, since gaining focus opens the keypad.
        animationIn = AnimationUtils.loadAnimation(this, R.anim.push_up);
        edit_box.setOnFocusChangeListener(this);
        // A completed mission gets no focus, so the keypad stays down while the stored message
        // replays.
        if (!isComplete()) {
            edit_box.requestFocus();
        }
        edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        // Input comes only from the keypad; the system keyboard stays hidden.
        edit_box.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keeps the cursor where it already is. Because the touch is consumed below, a tap
                // never moves it.
                edit_box.setSelection(edit_box.getSelectionStart());
                hideDefaultKeyboard();
                // After DONE a touch brings the keypad back, keeping the typed letters.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && mKLayout.getVisibility() != View.VISIBLE)
                    enableKeyboard();
                // Returning true consumes the touch, so the EditText's own touch handling never
                // runs.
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
                disableKeyboard();
                Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
                // Compared ignoring case and without trimming. For mission 2, "oosten" matches
                // "OOSTEN", but "OOSTEN " with a trailing space from the space key does not.
                if (edit_box.getText().toString().equalsIgnoreCase(answer)) {
                    // Only the right flag is stored here; completion waits for go.
                    setRight(true);
                    showMessage(rightText);
                } else {
                    // A miss stores nothing here; what happens next is up to the pop-up.
                    showPopUp();
                }
            }
        });
        header = (TextView) findViewById(R.id.txt_header);
        header.setTypeface(Constants.AUTOMATEBold);
        header.setText("INKOMEND BERICHT...");
        header.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

        header_ = (TextView) findViewById(R.id.txt_header_);
        header_.setTypeface(Constants.AUTOMATEBold);
        header_.setText(question);
        header_.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));

        writer = (CustomeTextViewFontRegular) findViewById(R.id.typewriter);
        go_btn = (ImageView) findViewById(R.id.go_btn);
        go_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.go_sound.play(Constants.go_id, 1, 1, 1, 0, 1);
                // First completion marks the mission done, stores its level and opens the map with
                // CLEAR_TOP. On a revisit the screen only closes.
                if (!isComplete()) {
                    setComplete();
                    Intent next = new Intent(AnswerActivity.this, MapHomeActivity.class);
                    // With CLEAR_TOP, if a map is already on the back stack, the screens above it
                    // are closed instead of a second map being stacked.
                    next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Util.setLevel(AnswerActivity.this, mission);
                    // The extra is read back from Util rather than taken from mission, so it
                    // carries whatever setLevel kept.
                    next.putExtra("level", Util.getLevel(AnswerActivity.this));
                    startActivity(next);
                }
                // Runs on both paths, so a revisit simply returns to the screen that opened it.
                finish();
                overridePendingTransition(R.anim.slide_panel_down, R.anim.view_down);
            }
        });
        close_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Constants.back_sound.play(Constants.back_id, 1, 1, 1, 0, 1);
                finish();
            }
        });
        // Tapping the message skips the typing.
        container_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the whole current message at once. Removing the pending step stops
                // characterAdder from later overwriting it with a shorter prefix.
                writer.setText(mText);
                go_btn.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(characterAdder);
            }
        });

        setKeys();
        // Revisit of a completed mission replays the stored outcome.
        if (isComplete()) {
            overridePendingTransition(R.anim.view_up, R.anim.slide_panel_up);
            if (isRight()) {
                showMessage(rightText);
            } else {
                // A stored wrong result replays through SendData, which writes wrong again, so the
                // stored value stays as it was.
                SendData();
            }
        }
    }

    private void showMessage(String text) {
        container.setVisibility(View.GONE);
        close_btn.setVisibility(View.INVISIBLE);
        container_1.setVisibility(View.VISIBLE);
        // At 50 ms a step, a 120-character message finishes about 121 × 50 ms ≈ 6 s after the
        // call, and then go appears.
        setCharacterDelay(50);
        animateText(text);
    }

    /**
     * Records the outcome as wrong, then types the wrong-answer message.
     */
    public void SendData() {
        setRight(false);
        showMessage(wrongText);
    }

    public void ClearData() {
        edit_box.setText("");
    }

    /**
     * Default step delay; showMessage always sets 50 ms before animating.
     */
    private long mDelay = 20;
    /**
     * Created with the activity on the UI thread, so characterAdder runs there and may update
     * views.
     */
    private Handler mHandler = new Handler();

    private Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // mIndex++ shows the prefix first and then advances. For "ABC" the runs show "", "A",
            // "AB" and "ABC"; after the fourth, mIndex is 4 > 3 and go_btn appears. A text of n
            // characters therefore takes n + 1 steps.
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
        // Removing pending callbacks first means a second call restarts the typing. Without it,
        // two chains would run at once and type twice as fast.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long millis) {
        // mDelay is read at each postDelayed, so a change also applies to an animation already
        // running.
        mDelay = millis;
    }

    public void enableKeyboard() {
        mLayout.setVisibility(View.VISIBLE);
        mKLayout.setVisibility(View.VISIBLE);
        // Both layouts share the single push_up animation object, so they slide up together.
        mLayout.startAnimation(animationIn);
        mKLayout.startAnimation(animationIn);
    }

    public void disableKeyboard() {
        if (mLayout != null && mKLayout != null) {
            // Hides without animation and keeps the text already typed in edit_box.
            mLayout.setVisibility(View.INVISIBLE);
            mKLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void hideDefaultKeyboard() {
        // ALWAYS_HIDDEN on the window keeps the system keyboard from appearing when edit_box gains
        // focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    //===========for key board ===========
    private static final String letters = "QWERTYUIOPASDFGHJKLZXCVBNM";

    /**
     * keyIds[i] is labelled and tagged with letters.charAt(i); space is tagged " ".
     */
    private static final int[] keyIds = {R.id.xQ, R.id.xW, R.id.xE, R.id.xR, R.id.xT, R.id.xY,
            R.id.xU, R.id.xI, R.id.xO, R.id.xP, R.id.xA, R.id.xS, R.id.xD, R.id.xF, R.id.xG,
            R.id.xH, R.id.xJ, R.id.xK, R.id.xL, R.id.xZ, R.id.xX, R.id.xC, R.id.xV, R.id.xB,
            R.id.xN, R.id.xM};

    /**
     * set all the keys of the keyboard
     */
    private void setKeys() {
        // i = 10 labels and tags R.id.xA with "A". The two tables must keep the same length and
        // order, or the loop throws or mislabels keys.
        for (int i = 0; i < keyIds.length; i++) {
            Button key = (Button) findViewById(keyIds[i]);
            key.setText(letters.substring(i, i + 1));
            key.setTag(letters.substring(i, i + 1));
            key.setOnClickListener(this);
        }
        // The space key only gets a tag; its label comes from the layout.
        findViewById(R.id.xSpace).setTag(" ");
        findViewById(R.id.xSpace).setOnClickListener(this);
        mBack = (Button) findViewById(R.id.xBack);
        mBack.setOnClickListener(this);
        mDone = (Button) findViewById(R.id.xDone);
        mDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every key, back and done included, plays the key sound first.
        Constants.key_sound.play(Constants.key_id, 1, 1, 1, 0, 1);
        if (v == mBack) {
            isBack();
        } else if (v == mDone) {
            disableKeyboard();
        } else {
            // Only the letter keys and space reach this branch, and each carries a String tag from
            // setKeys.
            edit_box.append((String) v.getTag());
        }
        edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
    }

    /**
     * Removes the last character; empty text is left unchanged.
     */
    private void isBack() {
        CharSequence text = edit_box.getText();
        if (text.length() > 0) {
            // Rebuilds the text from its prefix, so "KAMP" becomes "KAM".
            edit_box.setText("");
            edit_box.append(text.subSequence(0, text.length() - 1));
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        edit_box.setShadowLayer(20, 0, 0, Color.parseColor("#54d763"));
        // Losing focus does nothing, so the keypad stays as it is until DONE or send.
        if (v == edit_box && hasFocus) {
            hideDefaultKeyboard();
            enableKeyboard();
        }
    }
}
