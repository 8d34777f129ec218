/*
 * Gives the game's dialog fragments a shared way to show and dismiss themselves. onStart sets the
 * window's dim from fields that subclasses set, because the dialog's window exists only by then.
 */
package biz.obralin.toonrunner;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Base of the game's popups: a dialog whose content view is rootView, dimmed behind when dimEnabled. */
public class Popup extends DialogFragment {
    protected View rootView;
    protected float dimAmount;
    protected boolean dimEnabled;

    /**
     * Uses the parent fragment's own FragmentManager, so tests find the popup by this tag through
     * the activity's manager once the main looper has run the commit.
     */
    public static void showPopup(Popup popup, String tag, Fragment parent) {
        popup.show(parent.getFragmentManager(), tag);
    }

    public void dismissPopup() {
        // The removal is committed asynchronously, which is why tests idle the main looper before
        // checking isAdded.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (this.dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(this.dimAmount);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
