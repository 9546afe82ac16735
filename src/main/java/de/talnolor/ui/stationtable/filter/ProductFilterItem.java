/*
 * One product filter button: it keeps the product bit value, an inflated ImageView showing the
 * matching product icon, and an active flag that flips on each toggle, switching the background
 * drawable.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.LayoutInflater;
import android.widget.ImageView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.util.ProductIcons;

public class ProductFilterItem {

  int productBit;
  ImageView icon;
  private boolean active = false;

  public ProductFilterItem(int productBit, AppEnvironment env) {
    this.productBit = productBit;

    // bit index of the product, used to pick its icon
    double product = Math.log(productBit) / Math.log(2);

    icon = (ImageView) LayoutInflater.from(env.getContext()).inflate(R.layout.haf_stationtable_product_filter, null);
    // The quotient is truncated to an int icon index; e.g. productBit 8 gives log 8 / log 2 = 3,
    // so icon 3 is loaded.
    icon.setImageDrawable(new ProductIcons(env.getContext(), (int) product).getIcon());

    // active starts false, so this first call applies the plain background and leaves the item
    // active.
    toggle();
  }

  public int getProductBit() {
    return productBit;
  }

  /**
   * The drawable is chosen from the state before the flip, then the flag is inverted.
   */
  public void toggle() {
    if (active) {
      icon.setBackgroundResource(R.drawable.haf_filter_button_bg_active);
    } else {
      icon.setBackgroundResource(R.drawable.haf_filter_button_bg);
    }
    active = !active;
  }
}
