/*
 * Builds and renders a flat list of offline map networks, optionally preceded by a header row per
 * network. loadItems asks NetworkMapManager for every network's MapInfo and its OfflineTileSet
 * maps, keeps only the configured network when one is given, and records where the headers sit.
 * getItemViewType uses those recorded positions to tell header rows from map rows. getView
 * inflates one layout per type, caches the child views in a NetworkViewHolder and fills them
 * through bindGroupItem or bindNetworkItem. Header rows are not selectable.
 */
package de.talnolor.maps.a;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.hint.OfflineTileSet;
import de.talnolor.maps.hint.MapInfo;
import de.talnolor.maps.hints.NetworkMapManager;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter for both network <em>and</em> their level 1 groups.
 */
public class NetworkListAdapter extends BaseAdapter {
    /**
     * View type values returned by getItemViewType; TYPE_GROUP is 1, which stays below the count
     * of 2 that getViewTypeCount reports when groups are shown.
     */
    public static int TYPE_LINE = 0;
    public static int TYPE_GROUP = 1;
    private Context context;
    private boolean showGroups;
    private int iconResId = 0;
    private int fallbackIconResId = 0;
    private String networkName;
    /**
     * Display order of all rows: MapInfo headers mixed with OfflineTileSet entries, rebuilt as new
     * lists by loadItems.
     */
    private List<Object> items = new LinkedList<Object>();
    /**
     * Indexes into items at which MapInfo header rows sit, used to decide each row's view type.
     */
    private List<Integer> groupPositions = new LinkedList<Integer>();
    /**
     * Shared pattern of day with a trailing dot, short month name and four-digit year, in the
     * default locale as of class loading.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "d. MMM yyyy", Locale.getDefault());

    /**
     * @param network       id
     * @param showGroups    show level 1 groups
     * @param iconResId     icon drawable resource ID
     * @param fallbackResId icon resource ID replacement which is only rendered,
     *                      when no other icon can be loaded
     */
    public NetworkListAdapter(Context context, String network,
                              boolean showGroups, int iconResId, int fallbackResId) {
        this.context = context;
        this.networkName = network;
        this.showGroups = showGroups;
        this.iconResId = iconResId;
        fallbackIconResId = fallbackResId;
        loadItems();
    }

    /**
     * Walks the network map; when networkName is set, other keys are skipped. With groups shown,
     * two networks A (maps a1, a2) and B (map b1) give items [A, a1, a2, B, b1] and groupPositions
     * [0, 3].
     */
    private void loadItems() {
        items = new LinkedList<Object>();
        groupPositions = new LinkedList<Integer>();
        for (Map.Entry entry : NetworkMapManager.getMapInfos(
                context).entrySet()) {
            if (networkName != null) {
                if (networkName != null && !networkName.equals(entry.getKey())) {
                    continue;
                }
            }
            if (showGroups) {
                items.add(entry.getValue());
                groupPositions.add(items.size() - 1);
            }
            items.addAll(NetworkMapManager.getMaps(context, (String) entry.getKey()));
        }
    }

    /**
     * Rebuilds both lists from NetworkMapManager's current data.
     */
    public void refresh() {
        loadItems();
    }

    @Override
    public int getViewTypeCount() {
        return showGroups ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // contains scans the linked list, so the cost grows with the number of headers on every
        // call.
        if (groupPositions.contains(position)) {
            return TYPE_GROUP;
        }
        return TYPE_LINE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids shift whenever the list is rebuilt.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        if (getItemViewType(position) == TYPE_GROUP) {
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is given; the holder fields stay null for
        // ids the chosen layout lacks, which is why the bind methods check each field.
        if (convertView == null) {
            int layoutId = getItemViewType(position) == TYPE_GROUP ? R.layout.haf_view_network_group
                    : R.layout.haf_view_network_line;
            convertView = LayoutInflater.from(context).inflate(layoutId,
                    parent, false);
            NetworkViewHolder holder = new NetworkViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_network_preview);
            holder.title = (TextView) convertView
                    .findViewById(R.id.text_network_title);
            holder.state = (TextView) convertView
                    .findViewById(R.id.text_network_state);
            holder.validation = (TextView) convertView
                    .findViewById(R.id.text_network_validation);
            holder.author = (TextView) convertView
                    .findViewById(R.id.text_network_author);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progress_network_loading);
            convertView.setTag(holder);
        }
        Object item = getItem(position);
        NetworkViewHolder holder = (NetworkViewHolder) convertView.getTag();
        // The view type decides the cast: loadItems adds only MapInfo values at header positions
        // and OfflineTileSet maps elsewhere.
        if (getItemViewType(position) == TYPE_LINE) {
            bindNetworkItem(holder, (OfflineTileSet) item);
        } else {
            bindGroupItem(holder, (MapInfo) item);
        }
        return convertView;
    }

    private void bindGroupItem(NetworkViewHolder holder, MapInfo info) {
        if (holder.title != null) {
            // Prefers the description and falls back to the name.
            if (info.getDescription() != null) {
                holder.title.setText(info.getDescription());
            } else {
                holder.title.setText(info.getName());
            }
        }
    }

    private void bindNetworkItem(NetworkViewHolder holder, OfflineTileSet item) {
        Resources r = context.getResources();
        if (holder.imageView != null) {
            Drawable drawable = item.getDrawable();
            // A fixed iconResId wins over everything; the fallback is used only when there is no
            // fixed icon and the tile set has no drawable; otherwise the tile set's own drawable
            // is shown, even if null.
            if (iconResId != 0) {
                holder.imageView.setImageResource(iconResId);
            } else if (fallbackIconResId != 0 && drawable == null) {
                holder.imageView.setImageResource(fallbackIconResId);
            } else {
                holder.imageView.setImageDrawable(drawable);
            }
        }
        if (holder.title != null) {
            holder.title.setText(item.getName());
        }
        // The state text is cleared when the archive size is zero or less.
        if (holder.state != null && item.getZipSize() > 0) {
            // Bytes become MiB by dividing twice by 1024 as a double, so 5242880 is passed as 5.0;
            // unavailable maps get the inactive text and colour, available ones the active ones.
            if (!item.isAvailable()) {
                holder.state.setText(r.getString(R.string.haf_network_state_inactive, (double) item.getZipSize() / 1024 / 1024));
                holder.state.setTextColor(r.getColor(R.color.haf_map_download_available));
            } else {
                holder.state.setText(r.getString(R.string.haf_network_state_active, (double) item.getZipSize() / 1024 / 1024));
                holder.state.setTextColor(r.getColor(R.color.haf_map_download_complete));
            }
        } else if (holder.state != null) {
            // Clearing is needed because recycled views would otherwise keep text from another
            // row.
            holder.state.setText(null);
        }
        if (holder.validation != null) {
            // The validity date is converted with toDate and formatted through the shared
            // DATE_FORMAT; without a date the text is cleared for the same recycling reason.
            if (item.getValidFrom() != null) {
                holder.validation.setText(r.getString(
                        R.string.haf_network_valid_since,
                        DATE_FORMAT.format(item.getValidFrom().toDate())));
            } else {
                holder.validation.setText(null);
            }
        }
        if (holder.author != null) {
            // Without a creator the author text is cleared so a recycled row shows no stale name.
            if (item.getCreator() != null) {
                holder.author.setText(r.getString(
                        R.string.haf_network_author, item.getCreator()));
            } else {
                holder.author.setText(null);
            }
        }
        if (holder.progressBar != null) {
            // The spinner is visible only while the map is downloading.
            holder.progressBar.setVisibility(item.isDownloading() ? View.VISIBLE
                    : View.GONE);
        }
    }
}
