/*
 * Click handler bound to one Leg. Each click passes that Leg to the adapter's current selection
 * listener, which is read at click time, and does nothing while none is set.
 */
package de.talnolor.ui.adapter;

import android.view.View;

import de.talnolor.data.Leg;

class PreviewMapClickListener implements View.OnClickListener {

        final ConnectionDetailsAdapter adapter;
        private Leg connection;

        PreviewMapClickListener(ConnectionDetailsAdapter adapter, Leg connection) {
            this.adapter = adapter;
            this.connection = connection;
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null)
                adapter.listener.onConnectionSelected(connection);
        }

    }
