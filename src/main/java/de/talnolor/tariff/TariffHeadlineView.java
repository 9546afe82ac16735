package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.talnolor.android.vvw.R;

/**
 * Displays an tariff item for the headline containing labels for name, detail description, price and forward ticket shop button in the ticket layout.
 *
 */
public class TariffHeadlineView extends LinearLayout {

    public TariffHeadlineView(Context context) {
        super(context);

        initViews();
    }

    public TariffHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public TariffHeadlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Only inflates fixed column labels. There are no setters, so all headline text comes from the
     * layout.
     */
    private void initViews() {
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_headline, this, true);
    }

}
