/*
 * Produces a persistent 12-character device ID and tracks a key-setup-complete flag, both kept in
 * the userdatahelper key-value store. In this class key setup is never required, and onKeySetup
 * only records completion. getDeviceId returns the stored ID when one exists. Otherwise it derives
 * an ID from the Android ID or a random UUID, stores it and returns it, so later calls give the
 * same value.
 */
package de.talnolor.util.device;

import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;

import de.talnolor.cache.KeyValueStore;

import java.util.UUID;

public class DeviceIdHelper {
  private static final String USERDATA_HELPER = "userdatahelper";
  private static final String KEY_SETUP_COMPLETE = "keysetupcomplete";
  private static final String DEVICE_ID_KEY = "deviceID";
  private static final int DEVICE_ID_LENGTH = 12;
  /**
   * An Android ID value that is rejected and replaced by a random UUID.
   */
  private static final String DEVICE_INFO_AOSP_IDENTICAL_SERIALS = "9774d56d682e549c";

  private final Context context;

  @NonNull
  public static DeviceIdHelper create(@NonNull Context context) {
    return new DeviceIdHelper(context);
  }

  protected DeviceIdHelper(@NonNull Context context) {
    this.context = context;
  }

  public boolean isKeySetupRequired() {
    return false;
  }

  /**
   * The passed key is not used; only the completion flag is written.
   */
  public void onKeySetup(@NonNull String storedUserDataKey) {
    setKeySetupComplete(true);
  }

  protected final void setKeySetupComplete(boolean complete){
    KeyValueStore.open(context, USERDATA_HELPER).put(KEY_SETUP_COMPLETE, complete ? "1" : "0");
  }

  public final boolean isKeySetupComplete(){
    KeyValueStore kvs = KeyValueStore.open(context, USERDATA_HELPER);
    // Any stored value other than "1", or no entry at all, counts as not complete.
    return kvs.containsKey(KEY_SETUP_COMPLETE) && kvs.getString(KEY_SETUP_COMPLETE).equals("1");
  }

  public void reset() {
    // nothing to do
  }

  /**
   * Returns a unique ID for this device.
   * The function persists the value to ensure that it does not
   * change over time.
   *
   * @param context Context
   * @param allowAndroidId whether to use Android ID (only relevant for initial setup)
   * @return unique id, 12 chars
   */
  @NonNull
  public static String getDeviceId(@NonNull Context context, boolean allowAndroidId) {
    KeyValueStore kvs = KeyValueStore.open(context, USERDATA_HELPER);

    String id;
    // Once an ID is stored, allowAndroidId has no effect.
    if (kvs.containsKey(DEVICE_ID_KEY)) {
      id = kvs.getString(DEVICE_ID_KEY);
    } else {
      String androidId = null;
      // When allowAndroidId is false, or the system returns null or the rejected value, a random
      // UUID becomes the source.
      if (allowAndroidId) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      }

      if (DEVICE_INFO_AOSP_IDENTICAL_SERIALS.equals(androidId)) {
        androidId = null;
      }

      if (androidId == null) {
        androidId = UUID.randomUUID().toString();
      }

      // take the first letters and digits, pad with '0'
      StringBuilder sb = new StringBuilder(DEVICE_ID_LENGTH);
      int androidIdIndex = 0;
      // Non-alphanumeric characters are skipped and '0' is used once the source runs out, so the
      // loop always ends. For example, the UUID 0f8fad5b-d9cb-469f-a165-70867728950e yields
      // 0f8fad5bd9cb, and a source with only 5 usable characters gets seven '0's appended.
      for (int i = 0; i < DEVICE_ID_LENGTH; i++) {
        char ch;
        do {
          if (androidIdIndex >= androidId.length()) {
            ch = '0';
          } else {
            ch = androidId.charAt(androidIdIndex);
          }
          androidIdIndex++;
        } while (!Character.isLetterOrDigit(ch));
        sb.append(ch);
      }
      id = sb.toString();
      // Storing the first derived value keeps the ID stable, even though a UUID source would
      // differ on each run.
      kvs.put(DEVICE_ID_KEY, id);
    }

    return id;
  }
}
