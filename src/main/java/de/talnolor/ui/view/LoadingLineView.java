/*
 * Inflates a loading row whose perl is fixed to the WALK type; callers can only change its color
 * or take the perl. Clickability comes from android:clickable, true when absent.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import de.talnolor.android.vvw.R;

public class LoadingLineView extends RelativeLayout {

    private PerlView perlView;

    public LoadingLineView(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and attribute
        // reading happen once.
        this(context, null, 0);
    }

    public LoadingLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Runs after inflation and only sets this view's clickable flag.
        readClickable(attrs);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_loading, this, true);
        perlView = (PerlView) findViewById(R.id.perl);
        perlView.setPerlType(PerlType.WALK);
    }

    private void readClickable(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, new int[] {android.R.attr.clickable}, 0, 0);
        try {
            setClickable(a.getBoolean(0, true));
        } finally {
            a.recycle();
        }
    }

    /**
     * Color for perl view
     */
    public final void setPerlColor(int color) {
        // Relies on initView having found the perl in the inflated layout.
        perlView.setPerlColorNormal(color);
    }

    public PerlView getPerlView() {
        return perlView;
    }
}
