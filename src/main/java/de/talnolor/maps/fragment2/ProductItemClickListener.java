/*
 * Toggles a live map product when its row is clicked and notifies the shared map settings
 * listener.
 */
package de.talnolor.maps.fragment2;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.ui.view.ItemClickListener;

class ProductItemClickListener implements ItemClickListener
{
	final ProductFilterTab owner;

	ProductItemClickListener(ProductFilterTab owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position)
	{
		LiveMapProduct prod = owner.productAdapter.getProduct(view, position);

		if (prod != null)
		{
			// Flips the current value, so a second click undoes the first; a position with no
			// product is ignored.
			prod.setEnabled(!prod.getEnabled());
			owner.provider.mapSettings.notifyListener();
		}
	}
}
