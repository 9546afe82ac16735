package de.talnolor.data.h.params;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.search.RequestBase;

/**
 * Container fuer Abfrage-Parameter
 */
public class TripRequestParams extends RequestBase
{

    /**
     * Delays, day offset and maximum changes are 0 until set.
     */
    private int startDelay;
    private int endDelay;
    private int dayOffset;
    private int maxChanges;
    private Connection connection;
    /**
     * Defaults to CALC_ONLY until setZugPosMode is called.
     */
    private TalnolorDataTypes.ZugPosMode zugPosMode = TalnolorDataTypes.ZugPosMode.CALC_ONLY;
    private int[] viaPoints;
    private boolean expertMode;
    private boolean bikeAllowed;
    private boolean walkAllowed;
    private String productFilter;
    private Departure departure;


    /**
     * Always stores exactly four via points, replacing the previous array; it is null until the
     * first call.
     */
    public void setViaPoints(int value1, int value2, int value3, int value4) {
        viaPoints = new int[] {value1, value2, value3, value4};
    }

    public int[] getViaPoints() {
        // Returns the stored array itself, so changes by a caller alter these parameters.
        return viaPoints;
    }

	public TalnolorDataTypes.ZugPosMode getZugPosMode() {
		return zugPosMode;
	}

	public void setZugPosMode(TalnolorDataTypes.ZugPosMode zugposmode) {
		zugPosMode = zugposmode;
	}

    public int getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public int getEndDelay() {
        return endDelay;
    }

    public void setEndDelay(int endDelay) {
        this.endDelay = endDelay;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

	public int getMaxChanges() {
		return maxChanges;
	}

	public void setMaxChanges(int maxChanges) {
		this.maxChanges = maxChanges;
	}

	public String getProductFilter() {
		return productFilter;
	}

    public boolean isWalkAllowed() {
        return walkAllowed;
    }

    public void setWalkAllowed(boolean walkAllowed) {
        this.walkAllowed = walkAllowed;
    }

    public boolean isBikeAllowed() {
        return bikeAllowed;
    }

    public void setBikeAllowed(boolean bikeAllowed) {
        this.bikeAllowed = bikeAllowed;
    }

	public void setDeparture(Departure departure) {
		this.departure = departure;
	}

	public Departure getDeparture() {
		return this.departure;
	}

	public void setConnection(Connection conn) {
		this.connection = conn;
	}

}
