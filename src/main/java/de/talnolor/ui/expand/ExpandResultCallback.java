package de.talnolor.ui.expand;

import android.view.View;
import android.widget.Toast;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.util.ErrorMessages;

/**
 * Receives the result of DetailsExpandListener.loadDetails. The view passed in is the expand
 * arrow.
 */
class ExpandResultCallback implements LoadCallback {

	final DetailsExpandListener expandListener;
	private final View view;
	private final ExpandView expandView;

	public ExpandResultCallback(DetailsExpandListener expandListener, View view,
			ExpandView expandView) {
		this.expandListener = expandListener;
		this.view = view;
		this.expandView = expandView;
	}

	@Override
	public void onError(ErrorInfo reason) {

		// The external callback is told first, then the toast is shown and the view is collapsed.
		if (expandListener.callback != null) {
			expandListener.callback.onError(reason);
		}

		showMessage(ErrorMessages
				.getErrorText(expandListener.appContext.getContext(), reason));
	}

	@Override
	public void onLoaded() {
		// finishLoading rebuilds the views before it notifies the external callback.
		expandListener.finishLoading();
	}

	/**
	 * Displays a toast message describing why the request has failed, hides
	 * the view and collapses the expand view.
	 * 
	 * @param result - the message to display
	 */
	private void showMessage(CharSequence result) {
		Toast.makeText(expandListener.appContext.getContext(),
				result, Toast.LENGTH_SHORT).show();
		view.setVisibility(View.GONE);
		expandView.setExpanded(false);
	}
}
