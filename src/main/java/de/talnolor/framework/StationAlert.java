/*
 * Holds one alert for a stop on a journey: the stop, train name, stop time, an offset, platform
 * text and whether the time is approximate. Alerts are built from a Journey, from a list data
 * source, or from a key string. toAlertString writes the stop name, formatted time, train name and
 * approximate flag joined by #=#. The key-string constructor reads those parts back and fetches
 * the offset and platforms from two key-value stores under the same key.
 */
package de.talnolor.framework;

import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Location2;
import de.talnolor.data.Section;
import de.talnolor.main.ListDataSource;

public class StationAlert {

    public Location2 stop = null;
    public String trainName = null;
    public DateTime stopTime = null;
    public int offset = 0;
    public String platforms = null;
    public boolean approximate = false;
    
    public StationAlert() {
    }
    
    public StationAlert(AppEnvironment env, Journey journey, Location2 stop, int stopSequence, int destSequence, int offset) {
        this.stop = stop;
        this.trainName = journey.getName();
        // A negative sequence means absent. The stop's own sequence gives an exact time (its
        // arrival); falling back to the destination or the first stop (their departure) marks the
        // time approximate.
        int index;
        if (stopSequence >= 0) {
            index = stopSequence;
        } else {
            index = destSequence >= 0 ? destSequence : 0;
            this.approximate = true;
        }
        // An index past the last stop leaves section null: destSequence 7 on a 5-stop journey
        // yields no time and no platform.
        Section section = index < journey.getStopCount() ? journey.getStop(index) : null;
        int time = -1;
        if (section != null) {
            // Exact times use arrival and fall back to departure when arrival is negative;
            // approximate times always use departure. The platform is the arrival platform when
            // exact and the departure platform when approximate.
            time = !approximate && section.getArrivalTime() >= 0 ? section.getArrivalTime() : section.getDepartureTime();
            this.platforms = !approximate ? section.getArrivalPlatform() : section.getDeparturePlatform();
        }
        DateTime day = journey.getStartDate();
        // Without a valid time or start date, the alert time becomes a new DateTime rather than
        // null, so toAlertString does not reject it.
        this.stopTime = (time >= 0 && day != null) ? DateTime.of(day.getDate(), time) : new DateTime();

        this.offset = offset;
    }
    
    @Deprecated
    public StationAlert(AppEnvironment env, ListDataSource l, int index, Location2 stop, int stopSequence, int destSequence, int offset) {
        this.stop = stop;
        this.trainName = l.getNormalizedText(index);
        // Branches are tried in order: stop sequence, destination sequence (approximate), index 0,
        // then a positive index. With both sequences and the index negative, stopTime stays null
        // and toAlertString throws.
        if(stopSequence >= 0) {
        	this.stopTime = DateTime.of(l.getCount(), stopSequence);
        } else if (destSequence >= 0) {
        	this.stopTime = DateTime.of(l.getCount(), destSequence);
        	this.approximate = true;       	
        } else if (index == 0) {
        	this.stopTime = DateTime.of(l.getCount(), l.getTypeAt(0));
        	this.approximate = true;        	
        } else if (index > 0) {
        	int nextid = l.getCategoryAt(index - 1);
        	// A category of -1 on the previous row falls back to this row's type and marks the
        	// time approximate.
        	if(nextid == -1){
        		nextid = l.getTypeAt(index) ;
        		this.approximate = true;
        	}
        	this.stopTime = DateTime.of(l.getCount(), nextid);
        }

        this.platforms = l.getShortNameAt(index);
            
        this.offset = offset;
    }
    
    public StationAlert(AppEnvironment env, String key) {
        // Part 0 is the stop name, 1 the formatted time, 2 the train name and the optional 3 the
        // approximate flag. A key with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] all = key.split("#=#");
        stop = new Location2(all[0]);
        trainName = all[2];
        stopTime = DateTime.of(all[1]);
        // A stored offset that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        offset = Integer.valueOf(KeyValueStore.open(env.getContext(),"stationalertsOFFSET").getString(key));
        platforms = KeyValueStore.open(env.getContext(),"stationalertsPLATFORMS").getString(key);
        if(all.length > 3) {
            // Keys written without the fourth part read as exact.
            approximate = "1".equals(all[3]);
        }
    }

    public String toAlertString() {
    	
        // Stop, time and train name are required; platforms and offset are not part of the string
        // and live in the key-value stores.
        if(stop == null) {
            throw new IllegalArgumentException("stop was null! StationAlertManager cannot store alert without Location!");
        }
        
        if(stopTime == null) {
            throw new IllegalArgumentException("stopTime was null! StationAlertManager cannot store alert without an alert time!");
        } 
        
        if(trainName == null) {
            throw new IllegalArgumentException("trainName was null! StationAlertManager cannot store alert without trainname!");
        }
        
        // With stop name Main St, formatted time T, train RE 5 and approximate set, the result is
        // Main St#=#T#=#RE 5#=#1.
        String[] keys = new String[] { stop.getName(), stopTime.format(), trainName, (approximate ? "1" : "0")}; 
        String ret = "";
        
        // The separator goes only between parts, so the string never starts or ends with #=#.
        for(int i = 0; i < keys.length; i++) {
            if(ret.length() > 0) {
                ret += "#=#";
            }
            ret += keys[i];
        }
        
        return ret;
    }
}
