/*
 * Abstract base for module views that provides a vertical layout, the shared background, layout
 * inflation, and caption and progress helpers.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

public abstract class HomeModuleView extends LinearLayout {
	protected View layout = null;
	
	public HomeModuleView(Context context) {
		super(context);
		// Calls this class's own private init, which a subclass method also named init does not
		// override.
		init();
	}
	
	public HomeModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HomeModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setBackgroundColor(getContext().getResources().getColor(R.color.haf_home_module_content_background));
	}
	
	protected void inflateLayout(int resID) {
		// With attachToRoot true, inflate returns this view itself, so layout refers to the module
		// view and its lookups search the whole module.
		layout = LayoutInflater.from(getContext()).inflate(resID, this, true);
	}
	
	protected void hideProgress() {
		// Needs inflateLayout to have run first, because layout is null until then.
		View progressLayout = layout.findViewById(R.id.home_module_progress);
		if(progressLayout != null) {
			progressLayout.setVisibility(GONE);
		}
	}
	
	public void setCaption(CharSequence caption) {
		TextView captionText = (TextView) findViewById(R.id.home_module_caption_text);
		if(captionText != null && caption != null) {
			captionText.setText(caption);
		}
	}
	
}
