/*
 * A horizontal row inflated from haf_view_tariff_entry that shows one tariff either in overview
 * form (one name and price) or in detail form (name, info and price), plus a ticket-shop icon.
 * TariffAdapter calls exactly one of the two setters right after construction.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

/**
 * Displays an tariff item containing name, detail description, price and forward ticket shop button in the ticket layout.
 *
 */
public class TariffEntryView extends LinearLayout {

    TextView overviewNameView;
    LinearLayout detailLayout;
    TextView nameView;
    TextView infoView;
    ImageView shopImage;
    TextView priceView;

    public TariffEntryView(Context context) {
        super(context);

        initViews();
    }

    public TariffEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public TariffEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    /**
     * Every view lookup may return null if the layout lacks that id, so each setter checks its
     * view first.
     */
    private void initViews() {
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_tariff_entry, this, true);

        overviewNameView = (TextView) findViewById(R.id.text_tariff_overview_name);
        detailLayout = (LinearLayout) findViewById(R.id.layout_tariff_detail);
        nameView = (TextView) findViewById(R.id.text_tariff_name);
        infoView = (TextView) findViewById(R.id.text_tariff_info);
        shopImage = (ImageView) findViewById(R.id.image_ticket_shop);
        priceView = (TextView) findViewById(R.id.text_tariff_price);

        setClickable(true);
    }

    /**
     * Fills only the overview name and the shared price, leaving the visibility of the detail
     * layout as the layout defines it.
     */
    public void setOverviewTariff(CharSequence name, CharSequence price, boolean showTicketShopButton) {
        if (overviewNameView != null && name != null) {
            overviewNameView.setText(name);
        }
        if (priceView != null && price != null) {
            priceView.setText(price);
        }
        // The icon is only ever made visible here, never hidden, so when there is no shop its
        // state comes from the layout.
        if (shopImage != null && showTicketShopButton == true) {
            shopImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to detail form by hiding the overview name and showing the detail layout; the price
     * view is shared by both forms.
     */
    public void setDetailTariff(CharSequence name, CharSequence info, CharSequence price, boolean showTicketShopButton) {
        if (overviewNameView != null) {
            overviewNameView.setVisibility(View.GONE);
        }
        if (detailLayout != null) {
            detailLayout.setVisibility(View.VISIBLE);
        }
        if (nameView != null && name != null) {
            nameView.setText(name);
        }
        if (infoView != null && info != null) {
            infoView.setText(info);
        }
        if (priceView != null && price != null) {
            priceView.setText(price);
        }
        if (shopImage != null && showTicketShopButton == true) {
            shopImage.setVisibility(View.VISIBLE);
        }
    }

}
