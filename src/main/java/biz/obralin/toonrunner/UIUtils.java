/*
 * Holds static view helpers; applyButtonEffect gives press feedback by alpha alone and leaves
 * clicks to the view's own click listener.
 */
package biz.obralin.toonrunner;

import android.view.MotionEvent;
import android.view.View;

public class UIUtils {
    /** Dims the view while it is pressed; the touch is not consumed, so the click still goes through. */
    public static void applyButtonEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // CANCEL also restores full alpha, so a gesture taken over by a parent never
                    // leaves the view dimmed.
                    v.setAlpha(1.0f);
                }
                return false;
            }
        });
    }
}
