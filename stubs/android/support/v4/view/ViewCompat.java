// Stand-in for the support library's ViewCompat, under its old name: the served process-button AAR
// (com.dd.processbutton, ActionProcessButton$ProgressBar.draw) calls this one member, and no other
// android.support class.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(view);
    }
}
