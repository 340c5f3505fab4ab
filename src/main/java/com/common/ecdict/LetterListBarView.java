/*
 * Draws 27 labels stacked in equal slots down the view's height and turns touches into the label
 * under the finger. onTouchEvent maps the touch's y to a slot and stores it in choose. It calls
 * the listener only when that slot changes. onDraw then paints that slot red until the finger
 * lifts or the gesture is cancelled.
 */
package com.common.ecdict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Side bar of the letters A-Z and "#"; reports the letter under the finger while it moves. */
public class LetterListBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the slot under the finger, or -1 when none is touched; onDraw compares each index
     * against it.
     */
    private int choose = -1;

    public LetterListBarView(Context context) {
        super(context);
    }

    public LetterListBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getHeight() / LETTERS.length;
        // The text size is 80% of the slot height or of the width, whichever is smaller, so a
        // label fits both ways. For example, a height of 540 gives a slot of 20, and at width 40
        // the size is min(16, 32) = 16.
        paint.setTextSize(Math.min(slot * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
            // The baseline sits 80% of the way down slot i; with a slot of 20, "C" (i = 2) is
            // drawn at y = 40 + 16 = 56.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The y position is scaled to the slot count: with height 540, y = 100 gives (int)(100 /
        // 540 * 27) = 5, which is "F". A y past the bottom gives 27 or more, which the range check
        // below skips.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                break;
            default:
                // Moves within the same slot neither update choose nor call the listener again.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
        }
        // Redraws after every event so the highlight follows choose, including the reset to -1 on
        // lift or cancel.
        invalidate();
        // Returning true keeps this view receiving the move and up events of the gesture.
        return true;
    }
}
