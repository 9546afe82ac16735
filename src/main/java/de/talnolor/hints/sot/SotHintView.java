package de.talnolor.hints.sot;

import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.SotInfo;
import de.talnolor.data.TalnolorDataTypes;

/**
 * Fills the search-on-trip hint of a layout (sot_hint_layout) from the result's SotInfo: the
 * headline in sot_header and the position text in sot_position. Without such a layout every call
 * does nothing.
 */
public class SotHintView implements SotHint {
    private final View hintLayout;

    public SotHintView(AppEnvironment app, View hintLayout) {
        this.hintLayout = hintLayout;
    }

    @Override
    public void setConnections(ConnectionList connections) {
        if (hintLayout == null) {
            return;
        }
        SotInfo info = connections != null ? connections.getSotInfo() : null;
        boolean visible = info != null && info.getMode() != TalnolorDataTypes.SotMode.UNKNOWN;
        if (visible) {
            setText(R.id.sot_header, info.getHeadline());
            setText(R.id.sot_position, info.getText());
        }
        setHintVisible(visible);
    }

    private void setText(int id, String text) {
        TextView view = (TextView) hintLayout.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setHintVisible(boolean visible) {
        if (hintLayout != null) {
            hintLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
