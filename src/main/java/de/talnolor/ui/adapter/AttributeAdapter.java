/*
 * Builds list rows for attribute entries, each showing an icon and HTML text derived from the
 * attribute through AttributeResolver. The items it reads come from FilteredListAdapter, built
 * from the full group and the filtered list given at construction.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Attribute;
import de.talnolor.data.Entry;
import de.talnolor.data.Group;
import de.talnolor.util.AttributeResolver;
import de.talnolor.util.ViewUtils;

import java.util.List;

public class AttributeAdapter extends FilteredListAdapter {

    protected Context context;
    private boolean hideEmptyIcons;

    public AttributeAdapter(Context context, Group<Attribute> all, List<Entry<Attribute>> filtered) {
        super(all, filtered);
        this.context = context;
    }

    /**
     * getView always takes its text through this method, so a subclass can override it to change
     * the row text.
     */
    protected String formatText(int position) {
        Attribute value = items.get(position).getValue();
        return new AttributeResolver(context, value).getText();
    }

    /**
     * Only rows built after this call are affected.
     */
    public void setHideEmptyIcons(boolean hideIcons) {
        this.hideEmptyIcons = hideIcons;
    }

    @Override
    public View getEmptyView(ViewGroup parentGroup) {
        // No empty view is offered.
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parentGroup) {
        // A new row is inflated with no parent on every call, so no view is reused.
        View rowLayout = LayoutInflater.from(context).inflate(R.layout.haf_view_complete_attribute, null);
        Entry<Attribute> row = items.get(position);

        // icon
        ImageView iconView = (ImageView) rowLayout.findViewById(R.id.attribute_icon);
        // TextUtils.isEmpty is true for null as well as "". An attribute with no code therefore
        // loses its icon only when hiding is on; otherwise the resolver supplies the icon.
        if(hideEmptyIcons && TextUtils.isEmpty(row.getValue().getCode())){
            iconView.setVisibility(View.GONE);
        }else{
            iconView.setImageDrawable(new AttributeResolver(context, row.getValue()).getIcon());
        }

        // text
        TextView textView = (TextView) rowLayout.findViewById(R.id.attribute_text);
        ViewUtils.setHtmlText(textView, formatText(position));

        return rowLayout;
    }

}
