/*
 * Click listener set by HomeModuleCustomerLinkView on its link area; each click calls that view's
 * package-private openCustomerLink.
 */
package de.talnolor.home.view;

import android.view.View;

class CustomerLinkClickListener implements View.OnClickListener {
	final HomeModuleCustomerLinkView customerLinkView;

	CustomerLinkClickListener(HomeModuleCustomerLinkView customerLinkView) {
		this.customerLinkView = customerLinkView;
	}

	@Override
	public void onClick(View view) {
		customerLinkView.openCustomerLink();
	}
}
