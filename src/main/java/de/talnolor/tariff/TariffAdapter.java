/*
 * Turns a list of TariffItems into row views once, in the constructor, and returns them by
 * position. Caption and remark items become TariffCaptionViews, headline items a
 * TariffHeadlineView, and every other type a TariffEntryView filled in detail or overview form.
 * Each tariff row carries its TariffItem as a tag.
 */
package de.talnolor.tariff;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.data.ProductMarker;
import de.talnolor.ui.adapter.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays ticket shops and tariff overview returned by the TALNOLOR
 */
public class TariffAdapter extends ListAdapterBase {

    /**
     * May include divider views, so positions here count dividers while ticketList holds exactly
     * one entry per tariff item.
     */
    private List<View> views;
    private List<ProductMarker> ticketList;

    public TariffAdapter(Context context, List<TariffItem> tariffs, boolean showDetails) {
        super();

        views = new ArrayList<>();

        // When this resource flag is set, a divider is inserted before each entry row, but not
        // before caption, remark or headline rows.
        boolean showDivider = context.getResources().getBoolean(R.bool.haf_dividers_enabled);

        ViewGroup vh;
        ticketList = new ArrayList<>();

        for (TariffItem tariff : tariffs) {
            switch (tariff.getType()) {
                case CAPTION:
                    vh = new TariffCaptionView(context);
                    ((TariffCaptionView) vh).setCaptionText(tariff.getTitle());
                    ((TariffCaptionView) vh).setTextAppearance(R.style.HaCon_Text_Tariff_Caption);
                    break;
                case REMARK:
                    vh = new TariffCaptionView(context);
                    ((TariffCaptionView) vh).setCaptionText(tariff.getTitle());
                    break;
                case HEADLINE_VIEW:
                    vh = new TariffHeadlineView(context);
                    break;
                default:
                    if (showDivider) {
                        views.add(createDivider(context));
                    }
                    vh = new TariffEntryView(context);
                    if (showDetails) {
                        ((TariffEntryView) vh).setDetailTariff(tariff.getTitle(), tariff.getSubtitle(), tariff.getPrice(), tariff.isOnlineShop());
                    } else {
                        ((TariffEntryView) vh).setOverviewTariff(tariff.getTitle(), tariff.getPrice(), tariff.isOnlineShop());
                    }
                    break;
            }
            // Stores the item on the view so it can be read back later; divider views carry
            // tag_divider instead.
            vh.setTag(R.id.tag_tariff_definition, tariff);
            views.add(vh);
            ticketList.add(tariff.getTicket());
        }
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        // No empty view is offered; an empty tariff list just gives a count of 0.
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return views.get(position);
    }

    private View createDivider(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.haf_divider_horiz, null);
        v.setTag(R.id.tag_divider, "divider");
        return v;
    }

}
