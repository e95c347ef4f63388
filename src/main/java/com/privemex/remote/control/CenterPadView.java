/*
 * Turns touches on one round pad image into remote key presses by testing where each touch falls
 * relative to the pad centre. onFinishInflate finds the pad and loads one pressed-state image per
 * zone into padDrawables. onLayout caches the pad size and centre and attaches the touch listener,
 * repeating while the cached width is still zero. On a press the listener picks a zone, sends its
 * key through MainActivity.sendKey, vibrates if the key_vibration preference allows, and shows
 * that zone's image; release or cancel restores the plain circle.
 */
package com.privemex.remote.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privemex.remote.PrefsHelper;

public class CenterPadView extends LinearLayout {
    private ImageView centerPad;
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
            int slot;
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            if (view == centerPad) {
                // Inner circle is OK, the ring around it holds the arrows, the corners outside are volume and channel
                int bigRadius = (int) (width * 0.57f) / 2;
                // Both radii come from the width alone. With a 300 px pad, bigRadius is (int)171.0
                // / 2 = 85 and smallRadius is (int)54.9 / 2 = 27.
                int smallRadius = (int) (width * 0.183f) / 2;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int disX = x - centerX;
                        int disY = y - centerY;
                        slot = 0;
                        // A point is inside a circle when |disX| is within the radius and |disY|
                        // is at most the truncated half-chord sqrt(r² − disX²). The first test
                        // also keeps the square root's argument non-negative. At disX 0 and disY
                        // −20 with radius 27, this gives 20 ≤ 27, so OK is sent.
                        if (Math.abs(disX) <= smallRadius && Math.abs(disY) <= (int) Math.sqrt((smallRadius * smallRadius) - (disX * disX))) {
                            MainActivity.sendKey("KEY_OK");
                            slot = 1;
                        } else {
                            // In the ring, whichever of |disX| and |disY| is larger picks
                            // left/right or up/down, and a tie goes to up/down. With radius 85,
                            // disX −50 and disY −10 give a half-chord of (int)sqrt(4725) = 68. The
                            // touch is therefore in the ring and, as 10 < 50, sends LEFT.
                            if (Math.abs(disX) <= bigRadius && Math.abs(disY) <= (int) Math.sqrt((bigRadius * bigRadius) - (disX * disX))) {
                                if (disX < 0) {
                                    if (Math.abs(disY) < Math.abs(disX)) {
                                        slot = 8;
                                        MainActivity.sendKey("KEY_LEFT");
                                    } else if (disY < 0) {
                                        if (disY < 0) {
                                            MainActivity.sendKey("KEY_UP");
                                            slot = 6;
                                        } else {
                                            slot = -1;
                                        }
                                    } else {
                                        MainActivity.sendKey("KEY_DOWN");
                                        slot = 7;
                                    }
                                } else {
                                    if (Math.abs(disY) < Math.abs(disX)) {
                                        slot = 9;
                                        MainActivity.sendKey("KEY_RIGHT");
                                    } else if (disY < 0) {
                                        if (disY < 0) {
                                            MainActivity.sendKey("KEY_UP");
                                            slot = 6;
                                        } else {
                                            slot = -1;
                                        }
                                    } else {
                                        MainActivity.sendKey("KEY_DOWN");
                                        slot = 7;
                                    }
                                }
                            } else if (x < centerX) {
                                if (y < centerY) {
                                    slot = 4;
                                    MainActivity.sendKey("KEY_VOLUMEUP");
                                } else {
                                    slot = 5;
                                    MainActivity.sendKey("KEY_VOLUMEDOWN");
                                }
                            } else if (y >= centerY) {
                                MainActivity.sendKey("KEY_CHANNELDOWN");
                                slot = 3;
                            } else {
                                slot = 2;
                                MainActivity.sendKey("KEY_CHANNELUP");
                            }
                        }
                        // slot is -1 only on branches that cannot run, since disY < 0 is already
                        // known there; the check keeps a -1 from reaching the vibration and the
                        // array index below.
                        if (slot != -1 && PrefsHelper.getBoolean(CenterPadView.this.getContext(), "key_vibration", true)) {
                            ((Vibrator) CenterPadView.this.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                        }
                        // slot indexes padDrawables, so each zone code set above must match the one
                        // filled in onFinishInflate.
                        CenterPadView.this.centerPad.setImageDrawable(CenterPadView.this.padDrawables[slot]);
                        // Consuming the down event lets the pad receive the later up or cancel
                        // that resets its image.
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Index 0 is the idle circle.
                        CenterPadView.this.centerPad.setImageDrawable(CenterPadView.this.padDrawables[0]);
                        break;
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Indexed by zone code: 0 idle circle, 1 OK, 2 and 3 channel up and down, 4 and 5 volume up
     * and down, 6 to 9 up, down, left and right.
     */
    Drawable[] padDrawables = new Drawable[10];

    public CenterPadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Children from the layout XML exist only from here on, so centerPad is looked up now;
     * onLayout relies on it being set.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.centerPad = (ImageView) findViewById(R.id.center_pad);
        this.padDrawables[0] = getResources().getDrawable(R.drawable.circle);
        this.padDrawables[4] = getResources().getDrawable(R.drawable.cvolup);
        this.padDrawables[5] = getResources().getDrawable(R.drawable.cvoldown);
        this.padDrawables[2] = getResources().getDrawable(R.drawable.chup);
        this.padDrawables[3] = getResources().getDrawable(R.drawable.chdown);
        this.padDrawables[1] = getResources().getDrawable(R.drawable.cok);
        this.padDrawables[6] = getResources().getDrawable(R.drawable.cup);
        this.padDrawables[7] = getResources().getDrawable(R.drawable.cdown);
        this.padDrawables[8] = getResources().getDrawable(R.drawable.cleft);
        this.padDrawables[9] = getResources().getDrawable(R.drawable.cright);
    }

    /**
     * The width check stops once the pad reports a non-zero width, so later layouts, even after a
     * resize, keep the first geometry.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.width <= 0) {
            this.width = this.centerPad.getWidth();
            this.height = this.centerPad.getHeight();
            this.centerX = this.width / 2;
            this.centerY = this.height / 2;
            this.centerPad.setOnTouchListener(this.touchListener);
        }
    }
}
