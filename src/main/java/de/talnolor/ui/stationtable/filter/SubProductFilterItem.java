/*
 * One line filter label: it stores the LineKey, shows its toString text in an inflated TextView,
 * and flips a selected flag on each toggle, switching the background drawable.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.LayoutInflater;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.ui.stationtable.LineKey;

public class SubProductFilterItem {

  TextView label;
  private LineKey subProduct;
  private boolean selected = false;

  public SubProductFilterItem(LineKey subProduct, AppEnvironment env) {
    this.subProduct = subProduct;

    label = (TextView) LayoutInflater.from(env.getContext()).inflate(R.layout.haf_stationtable_sub_product_filter, null);
    label.setText(subProduct.toString());
    // selected starts false, so this call applies the plain background and leaves the item
    // selected.
    toggle();
  }

  public LineKey getSubProduct() {
    return subProduct;
  }

  /**
   * The drawable follows the state before the flip; the flag is inverted afterwards.
   */
  public void toggle() {
    if (selected) {
      label.setBackgroundResource(R.drawable.haf_filter_button_bg_active);
    } else {
      label.setBackgroundResource(R.drawable.haf_filter_button_bg);
    }
    selected = !selected;
  }
}
