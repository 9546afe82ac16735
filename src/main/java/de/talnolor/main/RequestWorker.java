/*
 * Runs the one request of its owner's array chosen by index and reports back to the owner. run
 * picks a request time and queries with itself as the callback, then passes any non-null
 * RangeBounds to owner.startRequest. requestUrl instead records an error in owner.collector and
 * notifies owner.listener. Both paths set done, and owner and index must be set before run.
 */
package de.talnolor.main;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.DateTime;
import de.talnolor.fetch.HttpFetcher;

class RequestWorker implements RssFeedCallback, Runnable
{
    MultiRequestHandler owner;
    private HttpFetcher progress;
    private int index;
    private boolean cancelled;
    private boolean done;
    private RangeBounds response;

    @Override
    public void run()
    {
    	// Same fallback as MultiRequestHandler.startRequest: the current time when the request or
    	// its time is null.
    	DateTime contextDate = new DateTime();
    	if(owner.requests[index]!=null){
    		contextDate = owner.requests[index].getRequestTime();
    		if (contextDate == null) contextDate= new DateTime();
    	}

    	this.response = ConnectionRequest.queryTalnolorChecked(owner.context, progress, owner.requests[index], owner.callback, owner.tag, contextDate, this, false);

    	// A null response adds no page, but done is still set below.
    	if (this.response != null)
    		owner.startRequest(index, response);
        
    	done = true;
    }
    
	@Override
	public boolean isCancelled()
	{
		return cancelled;
	}
	
    @Override
    public void onResult(String message)
    {
    	
    }
    
    @Override
    public HttpFetcher getRequest()
    {
    	return null;
    }
	
	@Override
	public void reportError(int errorCode, String message)
	{
		
	}
	
	@Override
	public void requestUrl(String url, int errorCode, int something, String errorMsg)
	{
		// The error goes into the shared collector, so the failed index is reported alongside the
		// pages of the others.
		owner.collector.putError(url, errorCode, something, errorMsg);
		done = true;
	    if (owner.listener != null)
	        owner.listener.onIndexSelected(index);
	}

	@Override
	public void onDataReceived(byte[] data) {
		
	}

	@Override
	public void onSubFragmentChanged(TalnolorNetworkException reason) {
		
	}
}
