// Stand-in for play-services-auth's SignInButton (not served): a frame holding a button that
// reads "Sign in with Google"; a click on either reaches the listener with this view.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout implements View.OnClickListener {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;

    private final Button button;
    private OnClickListener listener;

    public SignInButton(Context context) { this(context, null); }

    public SignInButton(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SignInButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        button = new Button(context);
        button.setText("Sign in with Google");
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The icon-only size shows just "G". */
    public void setSize(int size) { button.setText(size == SIZE_ICON_ONLY ? "G" : "Sign in with Google"); }

    @Override
    public void setOnClickListener(OnClickListener l) {
        listener = l;
        super.setOnClickListener(l);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) listener.onClick(this);
    }
}
