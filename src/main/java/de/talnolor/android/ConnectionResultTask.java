/*
 * Shows a rebuilt journey on the UI thread. It clears the 'connection' stack and shows a fresh
 * request form there, then pushes the journey's details screen above that form with a newly
 * created cache. Only after that does it dismiss the loading dialog that openJourney posted. The
 * environment comes from the ConnectionTask that produced the journey.
 */
package de.talnolor.android;

import de.talnolor.data.Connection;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

class ConnectionResultTask implements Runnable {

        final ConnectionTask task;

        final Connection connection;

        ConnectionResultTask( final ConnectionTask task, final Connection connection )
        {
            this.task = task;
            this.connection = connection;
        }

        @Override
        public void run()
        {
            task.appContext.getTalnolorApp().clearStack( "connection" );

            final ConnectionRequestFragment crf = new ConnectionRequestFragment( task.appContext );

            task.appContext.getTalnolorApp().showScreen( crf, null, "connection", 12 );

            final ConnectionDetailsScreen result = new ConnectionDetailsScreen( task.appContext, crf, connection, null, CacheFactory.createCache(
                    task.appContext.getContext(), null ));

            task.appContext.getTalnolorApp().pushScreen( result, crf, "connection", 7 );
            InterAppParser.loadingDialog.dismiss();
        }

    }
