// Stand-in for material-intro-screen's MaterialIntroActivity: shows the added slides one at a time
// above a bar with a back button, the page number and a next button ("Finish" on the last slide,
// which closes the screen). A slide that can't move further shows its error message instead.
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {
    private static final String STATE_POSITION = "materialIntroPosition";
    private static final String STATE_CONTAINER_ID = "materialIntroContainerId";

    private final List<SlideFragment> slides = new ArrayList<>();
    private int position;
    private int containerId;
    private boolean lastSlideAlphaExitTransition;
    private LinearLayout root;
    private LinearLayout buttonBar;
    private Button backButton;
    private Button nextButton;
    private TextView pageTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the container keeps its id across recreation so restored fragments find it
        containerId = savedInstanceState != null ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
        position = savedInstanceState != null ? savedInstanceState.getInt(STATE_POSITION) : 0;

        // Slides are swapped into this plain container by fragment transactions, so unlike the
        // library's activity, which pages them in a swipeable ViewPager, this stub can't be
        // swiped; only the buttons and the back key change slides.
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        // framework ids, so a driver can name the buttons: button1 next, button2 back
        backButton = new Button(this);
        backButton.setId(android.R.id.button2);
        backButton.setText("Back");
        backButton.setOnClickListener(v -> moveBack());
        nextButton = new Button(this);
        nextButton.setId(android.R.id.button1);
        nextButton.setOnClickListener(v -> moveNext());
        pageTV = new TextView(this);
        pageTV.setGravity(Gravity.CENTER);

        buttonBar = new LinearLayout(this);
        buttonBar.setGravity(Gravity.CENTER_VERTICAL);
        buttonBar.addView(backButton);
        buttonBar.addView(pageTV, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttonBar.addView(nextButton);

        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        if (slides.size() - 1 == position) showSlide();
        else updateButtons();
    }

    /** Makes the screen fade out when it closes after the last slide. */
    public void enableLastSlideAlphaExitTransition(boolean enable) {
        lastSlideAlphaExitTransition = enable;
    }

    private void showSlide() {
        SlideFragment slide = slides.get(position);
        getSupportFragmentManager().beginTransaction().replace(containerId, slide).commit();
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        buttonBar.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));
        updateButtons();
    }

    private void updateButtons() {
        backButton.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setText(position == slides.size() - 1 ? "Finish" : "Next");
        pageTV.setText((position + 1) + " / " + slides.size());
    }

    private void moveNext() {
        if (slides.isEmpty()) return;
        SlideFragment slide = slides.get(position);
        if (!slide.canMoveFurther()) {
            Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
        } else if (position < slides.size() - 1) {
            position++;
            showSlide();
        } else {
            finish();
            if (lastSlideAlphaExitTransition) overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    private void moveBack() {
        if (position > 0) {
            position--;
            showSlide();
        }
    }

    @Override
    public void onBackPressed() {
        if (position > 0) moveBack();
        else super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }
}
