/*
 * Supplies one product filter button per product bit to a list widget through ListAdapterBase.
 * setProducts rebuilds the item list from a set of bit values, and getView hands out each item's
 * already inflated icon. toggleProduct and findItem locate an item by its exact bit value. The
 * list starts empty, so getCount is 0 until setProducts has run.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.ui.adapter.ListAdapterBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProductFilterAdapter extends ListAdapterBase {

  private List<ProductFilterItem> items = new ArrayList<ProductFilterItem>();

  /**
   * Clears first, so a second call replaces the items instead of appending; the order follows the
   * iteration order of the given set.
   */
  public void setProducts(Set<Integer> products, AppEnvironment context) {
    items.clear();
    for (Integer p : products) {
      items.add(new ProductFilterItem(p, context));
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getEmptyView(ViewGroup container) {
    return null;
  }

  @Override
  public View getView(int position, ViewGroup container) {
    return items.get(position).icon;
  }

  public void toggleProduct(int pcode) {
    findItem(pcode).toggle();
  }

  public ProductFilterItem getItem(int position) {
    return items.get(position);
  }

  /**
   * Linear scan for an exact bit match, returning the first hit; null when no item carries that
   * bit.
   */
  public ProductFilterItem findItem(int pcode) {
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).productBit == pcode) {
        return items.get(i);
      }
    }
    return null;
  }
}
