/*
 * Turns a list of line keys into toggleable text labels for a list widget through ListAdapterBase.
 * setSubProducts rebuilds one item per line in list order, applySelection toggles the items whose
 * key equals a selected line, and getView returns each item's already inflated label.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.ui.adapter.ListAdapterBase;
import de.talnolor.ui.stationtable.LineKey;

import java.util.ArrayList;
import java.util.List;

public class SubProductFilterAdapter extends ListAdapterBase {

  private List<SubProductFilterItem> items = new ArrayList<SubProductFilterItem>();


  public void setSubProducts(List<LineKey> lines, AppEnvironment context) {
    items.clear();

    for (int i = 0; i < lines.size(); i++) {
      items.add(new SubProductFilterItem(lines.get(i), context));
    }
  }

  /**
   * Matches with LineKey.equals and toggles rather than sets. So a line listed twice in
   * selectedLines is toggled twice and ends unchanged, and calling applySelection twice with the
   * same list undoes the first call. Each selected line is compared with every item.
   */
  public void applySelection(List<LineKey> selectedLines) {
    for (int j = 0; j < selectedLines.size(); j++) {
      for (int i = 0; i < items.size(); i++) {
        if (selectedLines.get(j).equals(items.get(i).getSubProduct())) {
          items.get(i).toggle();
        }
      }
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
    return items.get(position).label;
  }

  public SubProductFilterItem getItem(int position) {
    return items.get(position);
  }
}
