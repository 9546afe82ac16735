/*
 * Module view that inflates the customer-link layout and routes clicks on its link area to
 * openCustomerLink through CustomerLinkClickListener.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;

public class HomeModuleCustomerLinkView extends HomeModuleView {
	private AppEnvironment controller;
	final void openCustomerLink() {
	}

	public HomeModuleCustomerLinkView(Context context) {
		super(context);
		init();
	}

	public HomeModuleCustomerLinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeModuleCustomerLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Separate from HomeModuleView's private init, which the superclass constructor has already
	 * run to set orientation and background; this one only inflates the layout and wires the
	 * click.
	 */
	private void init() {
		inflateLayout(R.layout.haf_view_home_module_customerlink);
		View customerLinkView = layout.findViewById(R.id.home_module_customerlink_view);
		if(customerLinkView != null) {
			customerLinkView.setOnClickListener(new CustomerLinkClickListener(this));
		}
	}

	public void setController(AppEnvironment controller) {
		this.controller = controller;
	}
}
