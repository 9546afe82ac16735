package de.talnolor.framework;

import android.view.View;

import de.talnolor.android.SuggestionListener;
import de.talnolor.data.Location2;

class ResultActionListener
  implements SuggestionListener
{
  final StationSearchDialog owner;

  ResultActionListener(StationSearchDialog paramStationSearchDialog)
  {
    this.owner = paramStationSearchDialog;
  }

  @Override
  public void onLoadingStateChanged()
  {
    // Same position lookup as the nearby command. A null result means nothing to show yet.
    Location2 localLocation2 = new Location2();
    localLocation2.setType(98);
    localLocation2.setRange(this.owner.lastLocationName, this.owner.lastLatitude, this.owner.lastLongitude);
    localLocation2 = AppTools.resolveCurrentLocation(this.owner.talnolorContext, localLocation2, this.owner, this.owner, 0);
    if (localLocation2 != null)
      this.owner.onResult(localLocation2, 0);
  }

  @Override
  public void onProgressChanged(int paramInt)
  {
    // State 2 shows the progress bar and state 3 reports the selected name. All other states hide
    // the progress and clear the text.
    int i = paramInt == 2 ? View.VISIBLE : View.GONE;
    boolean bool = paramInt == 2;
    String str;
    if (paramInt == 3)
      str = this.owner.resultAdapter.getSelectedName();
    else
      str = "";
    // In state 3, a filter equal to the notice code shows the update prompt instead of the name
    // message.
    if ((paramInt == 3) && (MarketUpdatePrompt.noticeCode.equals(this.owner.resultAdapter.getLocationFilter())))
      MarketUpdatePrompt.show(this.owner.talnolorContext, this.owner, 0);
    else if (!"".equals(str))
      this.owner.talnolorContext.getTalnolorApp().showMessage(str, false);
    // View changes are posted to the UI thread because progress may be reported from another
    // thread.
    this.owner.talnolorContext.getTalnolorApp().runOnUiThread(new ProgressUpdateRunnable(this, bool, i, str));
  }

  @Override
  public void onResultsUpdated()
  {
  }
}
