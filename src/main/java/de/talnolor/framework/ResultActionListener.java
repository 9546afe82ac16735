/*
 * Receives the search adapter's events for the dialog. A request for the current position becomes
 * a list search through onResult code 0, like the nearby button. Progress states map to the UI: 2
 * shows the spinner; 3 takes the adapter's selected name and shows either the update prompt, when
 * the location filter equals MarketUpdatePrompt.noticeCode, or that name as a message; other
 * states hide the spinner.
 */
package de.talnolor.framework;

import android.view.View;

import de.talnolor.android.SuggestionListener;
import de.talnolor.data.Location2;

class ResultActionListener
  implements SuggestionListener
{
  final StationSearchDialog owner;

  ResultActionListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onLoadingStateChanged()
  {
    Location2 position = new Location2();
    position.setType(98);
    position.setRange(this.owner.lastLocationName, this.owner.lastLatitude, this.owner.lastLongitude);
    position = AppTools.resolveCurrentLocation(this.owner.talnolorContext, position, this.owner, this.owner, 0);
    if (position != null)
      this.owner.onResult(position, 0);
  }

  @Override
  public void onProgressChanged(int state)
  {
    int visibility = state == 2 ? View.VISIBLE : View.GONE;
    boolean loading = state == 2;
    String text;
    if (state == 3)
      text = this.owner.resultAdapter.getSelectedName();
    else
      text = "";
    if ((state == 3) && (MarketUpdatePrompt.noticeCode.equals(this.owner.resultAdapter.getLocationFilter())))
      MarketUpdatePrompt.show(this.owner.talnolorContext, this.owner, 0);
    else if (!"".equals(text))
      this.owner.talnolorContext.getTalnolorApp().showMessage(text, false);
    // Views are changed on the UI thread, since this callback may arrive on another thread.
    this.owner.talnolorContext.getTalnolorApp().runOnUiThread(new ProgressUpdateRunnable(this, loading, visibility, text));
  }

  @Override
  public void onResultsUpdated()
  {
  }
}
