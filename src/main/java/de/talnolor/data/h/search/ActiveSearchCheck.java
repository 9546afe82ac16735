package de.talnolor.data.h.search;

/**
 * Listener for one of the two searches of a FallbackSearch; active only while that search is the
 * current one.
 */
class ActiveSearchCheck extends ListenerBroadcaster {
	
	final FallbackSearch owner;
	private final ListeningLoader search;

	ActiveSearchCheck(FallbackSearch owner, ListeningLoader search) {
		super(owner);
		this.owner = owner;
		this.search = search;
	}

	@Override
	protected boolean isActive() {
		return this.search == this.owner.current;
	}

	/**
	 * A relay hears every event of its search for the search's whole life, so each one is passed
	 * on (not only the first outcome).
	 */
	@Override
	protected boolean settle() {
		return true;
	}

	@Override
	public void onFinish() {
		execute();
	}
}
