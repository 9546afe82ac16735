package de.talnolor.data;

/**
 * Interface for data objects that contain basic information about a given stop location.
 */
public interface StopInfo {

    public String getCity();

    public String getStreet();

    public String getCountry();

    public String getPostcode();

    public String getPhone();

    public String getEmail();

    int getRank();

    public String getWebsite();

    public String getNote();

    String getId();

    String getName();

    int getLatitude();

    int getLongitude();

}
