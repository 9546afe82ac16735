/*
 * Point layer placed at the journey's point found for the current time at construction; the
 * position is not updated afterwards.
 */
package de.talnolor.maps.layer;

import android.support.annotation.NonNull;

import de.talnolor.data.JourneyAccess;

public class JourneyLayer extends PointLayer {
   private JourneyAccess journey;

   public JourneyLayer(@NonNull JourneyAccess journey) {
      super(journey.findPoint(System.currentTimeMillis(), null, true));
      this.journey = journey;
   }

   public JourneyAccess getJourney() {
      return this.journey;
   }
}
