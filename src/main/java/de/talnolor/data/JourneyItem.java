package de.talnolor.data;

public interface JourneyItem extends Departure {

    /**
     * findItemIndex compares this section's planned departure with the current time.
     */
    public Section getSection();

    public DateTime getDate();

    public Group<Attribute> getAttributes();
}
