/*
 * Voice button handler: forwards a click to onCommand with speakCommand, which launches speech
 * recognition and registers for its result.
 */
package de.talnolor.framework;

import android.view.View;

class VoiceClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  VoiceClickListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.onCommand(this.owner.speakCommand, this.owner);
  }
}
