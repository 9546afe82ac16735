/*
 * Keeps several journey requests in step on start, target and via locations. dispatchNext hands
 * the first request to ConnectionRequest.resolveAndRequest with this object as the ResultCallback.
 * Each onResult writes the returned location into every request and dispatches again. Once that
 * call returns false, the first request's locations are copied to the others. startRequest turns
 * one request and its RangeBounds into a ResultList page for collector, so collector must be
 * assigned before a page arrives.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.datetime.callback.ResultCallback;

public final class MultiRequestHandler implements ResultCallback
{

    AppEnvironment context;
    /**
     * Optional; when null, both startRequest and RequestWorker.requestUrl skip the index
     * notification.
     */
    IntListener listener;
    PageChain collector;
    JourneyRequest[] requests;
    TalnolorFragment callback;
    String tag;
    private RequestWorker[] workers;

    public MultiRequestHandler(
    	AppEnvironment context,
        JourneyRequest[] requests,
        String tag,
        TalnolorFragment callback
        )
    {

        // dispatchNext always reads requests[0], so an empty array is rejected up front.
        if ((requests == null) || (requests.length == 0))
        {
            throw new IllegalArgumentException("no RequestParamaters given");
        }
        this.context = context;
        this.requests = requests;
        this.callback = callback;
        this.tag = tag;
        workers = new RequestWorker[requests.length];
    }

    /**
     * RequestWorker.run calls this, and synchronizing on the handler hands pages from several
     * workers to collector one at a time.
     */
    synchronized void startRequest(int n, RangeBounds progressListener)
    {
    	// A null request, or one without a request time, falls back to the current DateTime.
    	DateTime contextDate = new DateTime();
    	if(requests[n]!=null){
    		contextDate = requests[n].getRequestTime();
    		if (contextDate == null) contextDate= new DateTime();
    	}

    	ResultList page = ResultFactory.create(context, requests[n], progressListener, contextDate);

        page.contains(page.getSelected());

        collector.addPage(page);
        if (listener != null)
        {
            listener.onIndexSelected(n);
        }
    }

    public void dispatchNext()
    {
        if (
        		!ConnectionRequest.resolveAndRequest(context, requests[0], callback, tag, this)
        	)
        {
        	
            // Applies only when the first request has no train name and its start is not
            // "-DummyStart-"; getStartLocation must be non-null here.
            if (!(requests[0].getTrainName() != null) && requests[0].getStartLocation().getName().equals("-DummyStart-")==false)
            {
                context.getTalnolorApp().showScreen((TalnolorFragment)null);
            }
            for (int i = 1; i < requests.length; i++)
            {
                // Take over start, target and vias from the first request to the others
                requests[i].setStartLocation(requests[0].getStartLocation());
                requests[i].setTargetLocation(requests[0].getTargetLocation());
                // Only non-null vias are copied, so a later request keeps any via it holds in a
                // slot where the first request has none.
                for (int j = 0; j < ConnectionRequest.maxVias; j++)
                {
                    if (requests[0].getViaLocation(j) != null)
                    {
                        requests[i].setViaLocation(j, requests[0].getViaLocation(j));
                    }
                }
            }
        }
    }

    //////////// ResultCallback Interface ///////

    @Override
    public void onResult(Location2 location, int type)
    {

        // Type 1 sets the start and 2 the target; 7xx sets the via whose index is the last two
        // digits, e.g. 703 gives 703/100 = 7 and slot 703%100 = 3. Other types change nothing but
        // still re-dispatch.
        for (int i = 0; i < requests.length; i++)
        {
            if (type == 1)
            {
                requests[i].setStartLocation(location);
            }
            else if (type == 2)
            {
                requests[i].setTargetLocation(location);
            }
            else if (type / 100 == 7)
            {
                requests[i].setViaLocation(type % 100, location);
            }
        }
        dispatchNext();
    }

}
