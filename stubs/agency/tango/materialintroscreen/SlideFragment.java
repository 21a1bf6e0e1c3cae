// Stand-in for material-intro-screen's SlideFragment: a slide of MaterialIntroActivity, giving its
// colours (colour resource ids) and whether the user may go on from it.
package agency.tango.materialintroscreen;

import androidx.fragment.app.Fragment;

public class SlideFragment extends Fragment {

    public int backgroundColor() {
        return android.R.color.white;
    }

    public int buttonsColor() {
        return android.R.color.darker_gray;
    }

    public boolean canMoveFurther() {
        return true;
    }

    public String cantMoveFurtherErrorMessage() {
        return "Please complete this slide first";
    }
}
