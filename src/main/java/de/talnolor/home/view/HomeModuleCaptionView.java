/*
 * Horizontal caption row that inflates a text-and-image layout into itself, keeps the text view
 * and hides the image unless the config enables it.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;

public class HomeModuleCaptionView extends LinearLayout {
	TextView captionText;
	
	public HomeModuleCaptionView(Context context) {
		super(context);
		init();
	}
	
	public HomeModuleCaptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public HomeModuleCaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
    }

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_caption, this, true);
		// Uses the same id that HomeModuleView.setCaption searches for, so a module layout
		// containing this row gets its caption through that method.
		captionText = (TextView) findViewById(R.id.home_module_caption_text);
		ImageView imageView = (ImageView) findViewById(R.id.home_module_caption_image);
		// HOME_MODULE_CAPTION_SHOW_IMAGE defaults to false, so the image is hidden unless the
		// config explicitly enables it.
		if(imageView!=null && !AppConfig.getInstance().getBoolean("HOME_MODULE_CAPTION_SHOW_IMAGE", false)){
			imageView.setVisibility(GONE);
		}
	}
	
	public void setCaptionText(CharSequence caption) {
		// A null caption, or a missing text view, keeps the current text instead of clearing it.
		if(captionText != null && caption != null) {
			captionText.setText(caption);
		}
	}
}
