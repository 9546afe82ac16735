/*
 * On click, passes the owning basemap layer's context and a fixed web address to
 * AppTools.hasFeature, and ignores the boolean it returns.
 */
package de.talnolor.android.map2.layer;

import android.view.View;

import de.talnolor.framework.AppTools;

class BasemapLinkListener implements View.OnClickListener {
	final BasemapLayer owner;

	BasemapLinkListener(BasemapLayer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppTools.hasFeature(owner.context, "http://www.basemap.at");
	}
}
