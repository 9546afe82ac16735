/*
 * Inflates the app toolbar layout and configures it with a navigation click listener, an optional
 * title and any added custom views. Fragment toolbars get a listener that triggers the fragment's
 * back handling. The static createDialog helpers instead use a listener that dismisses the dialog.
 * That listener is wired in only after the dialog is created, because the toolbar has to exist
 * first to become the dialog's custom title.
 */
package de.talnolor.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.TalnolorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds toolbars, for example the custom title of shared dialogs. This
 * class handles the inflation of the toolbar.
 */
public class ToolbarBuilder {

	private LayoutInflater inflater;
	private View.OnClickListener navigationListener;
	private List<View> customViews = new ArrayList<View>();
	private CharSequence title;
	private Toolbar toolbar;
	private TalnolorFragment host;

	/**
	 * Private; only createDialog supplies its own listener this way.
	 */
	private ToolbarBuilder(Context context,
			View.OnClickListener navigationListener) {
		init(context, navigationListener);
	}

	public ToolbarBuilder(Context context, TalnolorFragment host) {
		this.host = host;
		init(context, new BackClickListener(this.host));
	}

	private void init(Context context,
			View.OnClickListener navigationListener) {
		this.inflater = LayoutInflater.from(context);
		this.navigationListener = navigationListener;
	}

	public ToolbarBuilder addCustomView(@NonNull View view) {
		customViews.add(view);
		return this;
	}

	public ToolbarBuilder setTitle(@Nullable CharSequence title) {
		this.title = title;
		return this;
	}

	/**
	 * Returns a bare inflated toolbar with no listener, title or custom views, and does not store
	 * it in the toolbar field.
	 */
	public ViewGroup createToolbar() {
		return inflateToolbar();
	}

	public ViewGroup build() {
		// Inflating comes first because each following step writes to the toolbar field; every
		// build call inflates a new toolbar.
		toolbar = inflateToolbar();
		attachNavigationListener();
		applyTitle();
		attachCustomViews();
		return toolbar;
	}

	private Toolbar inflateToolbar() {
		// A null parent means no parent layout params are applied when inflating.
		return (Toolbar) inflater.inflate(R.layout.haf_app_toolbar, null);
	}

	private void attachNavigationListener() {
		toolbar.setNavigationOnClickListener(navigationListener);
	}

	private void applyTitle() {
		toolbar.setTitle(title);
	}

	private void attachCustomViews() {
		for (View view : customViews) {
			toolbar.addView(view);
		}
	}

	public static AlertDialog createDialog(AlertDialog.Builder builder,
			int resId) {
		return createDialog(builder, builder.getContext().getString(resId));
	}

	public static AlertDialog createDialog(AlertDialog.Builder builder,
			String title) {

		DialogDismissListener listener = new DialogDismissListener();

		ViewGroup toolbar = new ToolbarBuilder(builder.getContext(), listener).setTitle(title).build();

		builder.setCustomTitle(toolbar);

		AlertDialog dialog = builder.create();
		// Until this line the listener has no dialog to dismiss.
		listener.setDialog(dialog);
		return dialog;
	}
}
