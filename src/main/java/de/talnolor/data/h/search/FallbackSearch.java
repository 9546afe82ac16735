package de.talnolor.data.h.search;

import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.data.search.ErrorInfo;

/**
 * Combines two searches, of which one at a time is the current one. All search
 * calls go to the current search; {@code fetchResult(boolean)} switches
 * between them.
 */
public class FallbackSearch extends ListeningLoader {

	/**
	 * first and second never change; current is package-visible so ActiveSearchCheck can compare
	 * against it.
	 */
	private final ListeningLoader first, second;
	ListeningLoader current;

	/**
	 * Construct fallback search with the first search as the current one. No
	 * search is started by the constructor.
	 * 
	 * @param first search to run first
	 * @param second fallback if the first fails
	 */
	public FallbackSearch(@NonNull ListeningLoader first, @NonNull ListeningLoader second) {
		this.first = first;
		this.second = second;
		current = first;
		// Each search gets a listener bound to this fallback, which is active only while that
		// search is current.
		first.addListener(new ActiveSearchCheck(this, first));
		second.addListener(new ActiveSearchCheck(this, second));
	}

	/**
	 * Check if the secondary, fallback search is empty.
	 * 
	 * @return true: nothing to see here, false: maybe something, maybe not
	 */
	public boolean isSecondEmpty() {
		return second.getError().isEmpty();
	}

	/**
	 * Check if currently the second search is active.
	 * 
	 * @return true the second is active, false the first is active
	 */
	public boolean isSecondActive() {
		return current == second;
	}

	/**
	 * Fetch the result of either search as {@code useSecond} chooses. If that
	 * result has no error, the chosen search becomes the current one.
	 * 
	 * @param useSecond true to get the result of the second search, false for the first
	 * @return result of the selected search, see {@code SearchBase.getError()}
	 */
	public synchronized ErrorInfo fetchResult(boolean useSecond) {
		ErrorInfo result = useSecond ? second.getError() : first.getError();
		// Switches only on an error-free result and only when the choice differs; the old current
		// search is cancelled first.
		if (!result.isError() && useSecond != isSecondActive()) {
			current.cancel();
			current = useSecond ? second : first;
		}
		return result;
	}

	@Override
	public void start() {
		this.current.start();
	}

	@Override
	public void startFrom(Connection conn) {
		this.current.startFrom(conn);
	}

	@Override
	public void restart() {
		// With the second search active, restart only if the first has no error;
		// fetchResult(false) then makes the first current, so the first search is restarted.
		if (!isSecondActive() || !fetchResult(false).isError()) {
			this.current.restart();
		}
	}

	@Override
	public void searchPrevious() {
		this.current.searchPrevious();
	}

	@Override
	public void searchNext() {
		this.current.searchNext();
	}

	@Override
	public void searchFirst() {
		this.current.searchFirst();
	}

	@Override
	public void searchLast() {
		this.current.searchLast();
	}

	/**
	 * {@inheritDoc} This implementation returns the error of the current
	 * search. To fetch the result from the first or second search, use
	 * {@code fetchResult(boolean)}. To find out if the second search is
	 * empty, use {@code isSecondEmpty()}.
	 */
	@Override
	public ErrorInfo getError() {
		return this.current.getError();
	}

	/**
	 * Whether the fallback search is the current one (its results are shown).
	 */
	public boolean isBusy() {
		return isSecondActive();
	}

	/**
	 * Whether the fallback search can search now.
	 */
	public boolean isReady() {
		return !second.getError().isError();
	}

	@Override
	public void cancel() {
		current.cancel();
	}
}
