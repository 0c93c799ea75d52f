/*
 * Runs an animated tutorial as its own activity. A sample layout is placed in the centre of
 * animPanel, and a static Player, assigned from outside, scripts the steps through the
 * AnimationCallbacks object. The callbacks move a hand image in screen-percent coordinates, send
 * synthetic touch events to the panel so the sample reacts, set instruction text and wait between
 * steps. Each finished move or wait calls player.play again so the Player can run its next step.
 * The static running flag stops that chain once the activity is destroyed or dismissed, and
 * dismissing also saves IS_SHOW_TUTORIAL as false.
 */
package com.valmeza.android.storemanager.commons;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.transition.TransitionManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

import java.util.Calendar;

public class RSMTutorialHandler extends Activity {

    /**
     * Must be assigned before the activity is created, because onCreate calls play on it 1500 ms
     * later.
     */
    public static Player player;
    /**
     * Static, so every instance shares it. It only blocks the next play call, not a hand move
     * already in progress.
     */
    private static boolean running;
    @Bind(R.id.handPointer)
    ImageView handImg;
    @Bind(R.id.animPanel)
    RelativeLayout animPanel;
    @Bind(R.id.instructionPanel)
    TextView instructionPanel;
    @Bind(R.id.actionButton)
    Button actionButton;
    /**
     * Passed to every play call so the Player can reach views inside the sample layout.
     */
    private View tutorialView;
    private Point screenSize;
    private AnimationCallbacks callbacks = new AnimationCallbacks() {
        @Override
        public void moveHand(float fromPercentX, float fromPercentY, float toPercentX, float toPercentY, ContinueCheck stepIn) {
            // Coordinates are percentages of the screen size; fromPercentX 50 on a 1080-pixel-wide
            // screen puts the hand at x 540.
            handImg.setX(screenSize.x * (fromPercentX / 100));
            handImg.setY(screenSize.y * (fromPercentY / 100));

            // throw a pseudo event
            MotionEvent ev = MotionEvent.obtain(
                    Calendar.getInstance().getTimeInMillis(),
                    Calendar.getInstance().getTimeInMillis(),
                    MotionEvent.ACTION_DOWN,
                    ((fromPercentX / 100)) * screenSize.x,
                    ((fromPercentY / 100)) * screenSize.y,
                    0
            );
            // An ACTION_DOWN at the start point lets the sample layout respond as if touched
            // before the hand starts moving.
            animPanel.dispatchTouchEvent(ev);
            moveHandTo(toPercentX, toPercentY, stepIn);
        }

        @Override
        public void showHand() {
            TransitionManager.beginDelayedTransition(animPanel);
            handImg.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideHand() {
            TransitionManager.beginDelayedTransition(animPanel);
            handImg.setVisibility(View.GONE);
        }

        @Override
        public void delayedStep(int millis, ContinueCheck stepIn) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After the delay, play runs again only if the step's check passes and the
                    // activity is still running.
                    if (stepIn.canContinue()) {
                        if (running) {
                            player.play(callbacks, tutorialView);
                        }
                    }
                }
            }, millis);
        }

        @Override
        public void setInstruction(CharSequence text) {
            instructionPanel.setText(text);

        }

    };

    public static void showTutorial(Activity screenToShowTutorial) {
        // The flag defaults to true, so the tutorial opens until it has been dismissed once.
        boolean shouldShow = (PreferenceManager.getDefaultSharedPreferences(screenToShowTutorial)).getBoolean("IS_SHOW_TUTORIAL", true);
        if (shouldShow) {
            final Intent i = new Intent(screenToShowTutorial, RSMTutorialHandler.class);
            i.putExtra("layoutID", R.layout.sliding_cell_tutorial_sample);
            // SINGLE_TOP means no second copy is created when the tutorial is already on top.
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            screenToShowTutorial.startActivity(i);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rsm_tutorial_layout);
        ButterKnife.bind(this);
        running = true;
        if (TempDataStore.getInstance() != null && TempDataStore.getInstance().getBoolean("DISABLE_SCREENSHOT"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Inflating with animPanel as the parent, but not attaching, gives the view
        // RelativeLayout.LayoutParams, which the cast below needs. The extra falls back to 0 if it
        // is absent.
        tutorialView = getLayoutInflater().inflate(getIntent().getIntExtra("layoutID", 0), animPanel, false);
        animPanel.addView(tutorialView);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tutorialView.getLayoutParams();
        // The sample layout is centered in the panel.
        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        handImg.setVisibility(View.GONE);

        // The first step starts after 1.5 s; screenSize is filled in below, well before the delay
        // runs out, so the callbacks can rely on it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                TransitionManager.beginDelayedTransition(animPanel);
                player.play(callbacks, tutorialView);
            }
        }, 1500);

        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs one frame every 16 ms, moving each axis up to 30 pixels toward the target and snapping
     * to it once within 30. Example: on a 1080-pixel screen, going from x 540 to 20% (216), ten
     * frames reach 240 and the next frame snaps to 216.
     */
    private void moveHandTo(final float endX, final float endY, ContinueCheck stepIn) {
        final float startX = handImg.getX();
        final float startY = handImg.getY();

        new Handler().postDelayed(new Runnable() {
            public void run() {

                float _x = endX;
                float _y = endY;

                // The direction comes from the start position captured before the delay, not from
                // the hand's current position.
                if (startX > ((_x / 100) * screenSize.x)) {
                    if (Math.abs(handImg.getX() - ((_x / 100) * screenSize.x)) < 30)
                        handImg.setX(((_x / 100) * screenSize.x));
                    else
                        handImg.setX(handImg.getX() - 30);
                }

                if (startX < ((_x / 100) * screenSize.x)) {
                    if (Math.abs(handImg.getX() - ((_x / 100) * screenSize.x)) < 30)
                        handImg.setX(((_x / 100) * screenSize.x));
                    else
                        handImg.setX(handImg.getX() + 30);
                }

                if (startY > ((_y / 100) * screenSize.y)) {
                    if (Math.abs(handImg.getY() - ((_y / 100) * screenSize.y)) < 30)
                        handImg.setY(((_y / 100) * screenSize.y));
                    else
                        handImg.setY(handImg.getY() - 30);
                }

                if (startY < ((_y / 100) * screenSize.y)) {
                    if (Math.abs(handImg.getY() - ((_y / 100) * screenSize.y)) < 30)
                        handImg.setY(((_y / 100) * screenSize.y));
                    else
                        handImg.setY(handImg.getY() + 30);
                }

                // Exact float equality works because the snap steps set each coordinate to the
                // very same computed target value.
                if (handImg.getX() == ((_x / 100) * screenSize.x) && handImg.getY() == ((_y / 100) * screenSize.y)) {

                    // Ends the synthetic gesture begun in moveHand; this ACTION_UP carries the
                    // start coordinates.
                    MotionEvent ev = MotionEvent.obtain(
                            Calendar.getInstance().getTimeInMillis(),
                            Calendar.getInstance().getTimeInMillis(),
                            MotionEvent.ACTION_UP,
                            startX,
                            startY,
                            0
                    );
                    animPanel.dispatchTouchEvent(ev);
                    // The hand has arrived, and the Player's next step runs only if both the step
                    // check and the running flag allow it.
                    if (stepIn.canContinue() && running)
                        player.play(callbacks, tutorialView);
                } else {
                    // Schedules the next frame, then sends an ACTION_MOVE so the sample keeps
                    // seeing the drag.
                    moveHandTo(_x, _y, stepIn);
                    // throw a pseudo event
                    MotionEvent ev = MotionEvent.obtain(
                            Calendar.getInstance().getTimeInMillis(),
                            Calendar.getInstance().getTimeInMillis(),
                            MotionEvent.ACTION_MOVE,
                            startX,
                            startY,
                            0
                    );
                    animPanel.dispatchTouchEvent(ev);
                }
            }

        }, 16);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending delayed steps and finished moves from calling play on a closed screen.
        running = false;
    }

    @Override
    public void onBackPressed() {
        running = false;
        // Saved asynchronously; later showTutorial calls then skip the tutorial.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IS_SHOW_TUTORIAL", false).apply();
        super.onBackPressed();
    }

    /**
     * The action button dismisses the tutorial exactly like Back, saved flag included.
     */
    @OnClick(R.id.actionButton)
    public void onViewClicked() {
        onBackPressed();
    }


    /**
     * Operations a Player calls to script one step; moveHand and delayedStep resume the Player
     * when they finish.
     */
    public interface AnimationCallbacks {
        public void moveHand(float fromX, float fromY, float toX, float toY, ContinueCheck stepIn);

        public void showHand();

        public void hideHand();

        public void delayedStep(int millis, ContinueCheck stepIn);

        public void setInstruction(CharSequence text);
    }

    public interface Player {
        public void play(AnimationCallbacks callbacks, View tutorialView);
    }

    /**
     * Asked when a step ends, to decide whether the Player is called for the next one.
     */
    public interface ContinueCheck {
        public boolean canContinue();
    }
}
