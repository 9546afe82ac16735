/*
 * Shows a full-screen dialog without a title bar, holding a pager of tutorial pages from
 * TutorialPagerAdapter, a circle page indicator bound to that pager, and an optional close text
 * that dismisses the dialog.
 */
package de.talnolor.ui.editors;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.CirclePageIndicator;

public class TutorialDialog extends Dialog {
    /**
     * Read by the adapter's page click handler to advance to the next page.
     */
    ViewPager pager = null;
    private TextView closeButton = null;

    /**
     * Display and initialize the tutorial dialog
     *
     * @param context the context to display the dialog in.
     */
    public TutorialDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar);

        setContentView(R.layout.haf_dialog_tutorial);

        pager = findViewById(R.id.pager_tutorial);

        TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, context);
        pager.setAdapter(adapter);

        CirclePageIndicator indicator = findViewById(R.id.page_indicator_tutorial);
        indicator.setViewPager(pager);

        closeButton = findViewById(R.id.text_tutorial_close);
        // The close text may be absent from the layout; then no close listener is attached.
        if (closeButton != null) {
            closeButton.setText(getContext().getString(R.string.haf_tutorial_close));
            closeButton.setOnClickListener(new TutorialCloseClickListener(this));
        }
    }
}
