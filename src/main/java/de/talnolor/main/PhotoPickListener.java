/*
 * Callback delivering a picked photo and its thumbnail, or signalling a failure.
 */
package de.talnolor.main;

public interface PhotoPickListener {
    public void onPhotoSelected(String photo, String thumb);
    public void onPhotoError();
}
