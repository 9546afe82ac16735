package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;

import de.talnolor.data.Connection;
import de.talnolor.data.Leg;
import de.talnolor.data.Message2;

import java.util.ArrayList;

/**
 * Footer of the connection details without message tags: the messages of each leg, titled with
 * the leg's name.
 */
public class FooterMessageAdapter extends RealtimeMessageAdapter<Connection> {

    public FooterMessageAdapter(Context context, Connection data) {
        super(context, data);
    }

    @Override
    protected void buildViews() {
        views = new ArrayList<View>();
        if (data != null) {
            addLegMessageViews(data);
        }
    }

    /**
     * The i-th message over all legs, in the order of the views.
     */
    @Override
    public Message2 getItem(int i) {
        for (int l = 0; l < data.getLegCount(); l++) {
            Leg leg = data.getLeg(l);
            if (i < leg.getCount()) {
                return leg.getMessage(i);
            }
            i -= leg.getCount();
        }
        return null;
    }
}
