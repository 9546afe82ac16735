/*
 * init has to run first. It copies the bundled plans when no external plan directory is
 * configured, picks a directory holding planb or pooldir, and starts the kernel; later calls only
 * switch the language. Name searches read results back from global native state, which is why
 * searchByName is synchronized. Near searches clear their results after reading them. Plan updates
 * rotate three configured directories in two steps, one before the library is loaded and one after
 * the kernel is initialized, and use a starttest marker to confirm an update or roll it back.
 */
package de.talnolor.data.offline;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import de.talnolor.android.JNICallback;
import de.talnolor.app.AppSettings;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.jni.HLibTalnolorKernel;
import de.talnolor.jni.HLibKernelStationBoard;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibNGramSearch;
import de.talnolor.jni.HLibNearSearch;
import de.talnolor.jni.HLibString;
import de.talnolor.resources.StringIds;
import de.talnolor.util.GeoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * Static owner of the offline timetable kernel: it loads the native "talnolor" library, picks the
 * plan directory and initializes the kernel. All state is shared by the whole process.
 */
public class OfflinePlanManager {

    /**
     * Null when the chosen directory failed isValidPlanDir.
     */
    private static String planDir;
    /**
     * Becomes true only after HLibTalnolorKernel.initialize succeeds; nothing in this class sets
     * it back to false.
     */
    public static boolean kernelReady;
    /**
     * -2 before any successful init, and -1 from kernel initialization until the planb length is
     * read. File.length gives 0 when planb is missing, as with a pooldir-only plan.
     */
    private static long planBSize = -2;

    /**
     * Set as soon as the native library is loaded, even if kernel initialization fails later.
     * updateStepOne checks it so that it does not move plan directories once the library is in the
     * process.
     */
    private static boolean kernelLoaded = false;

    /**
     * Synchronized so two threads cannot load and initialize the kernel at the same time. Returns
     * kernelReady; after a failed attempt the next call runs the whole sequence again.
     */
    synchronized public static boolean init(Context context) {
        if (!kernelReady) {
            System.loadLibrary("talnolor");
            JNICallback.setContext(context);
            kernelLoaded = true;

            // copy the bundled plan files to the app's files dir first
            copyPlansFromAssets(context);

            // The copy has to come before selection, because the internal directory passes
            // isValidPlanDir only once it contains planb or pooldir.
            selectPlanDir(context);
            if (planDir != null && (new File(planDir).exists())) {
                HLibTalnolorKernel.setPlanPath(planDir);
                HLibTalnolorKernel.setMode(2);
                boolean stationOnly = AppSettings.getInstance().getBoolean("USE_OFFLINE_STATIONS_ONLY", false);
                // The kernel receives the UI language index and the stations-only setting. On
                // failure, the last kernel error is logged and kernelReady stays false.
                if (HLibTalnolorKernel.initialize(getLanguageIndex(context), stationOnly)) {
                    kernelReady = true;
                    planBSize = -1;
                    HLibKernelStationBoard.init();
                    try {
                        // If reading the size throws, the exception is ignored and planBSize stays
                        // at -1.
                        planBSize = (new File(planDir, "planb")).length();
                    } catch (Exception e) {
                    }
                } else {
                    Log.e("TalnolorKernel", "Error initializing Kernel: " + HLibTalnolorKernel.getLastError());
                }
            }
        } else {
            // just switch language
            HLibTalnolorKernel.setLanguage(OfflinePlanManager.getLanguageIndex(context));
        }
        return kernelReady;
    }

    private static void selectPlanDir(Context context) {
        // When OFFLINE_PLAN_DIR is set, the external directory is used even if it proves invalid;
        // the internal copy is not tried as a fallback, and planDir becomes null.
        String newPlanDir = hasConfiguredPlanDir() ? getExternalPlanDir() : getInternalPlanDir(context);

        planDir = isValidPlanDir(newPlanDir) ? newPlanDir : null;
    }

    /**
     * Valid means an existing directory that contains an entry named planb or pooldir.
     */
    private static boolean isValidPlanDir(String dir) {
        boolean result = false;
        if (dir != null) {
            File planbDir = new File(dir);
            if (planbDir.isDirectory()) {
                if ((new File(planbDir.getAbsolutePath() + File.separator + "planb")).exists()) {
                    result = true;
                } else if ((new File(planbDir.getAbsolutePath() + File.separator + "pooldir")).exists()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Copies only when no external directory is configured and the internal directory does not
     * exist yet, so an existing copy is never refreshed. Returns true when the copy succeeded or
     * was not needed. Returns false when a directory is configured or an IOException occurred.
     */
    private static boolean copyPlansFromAssets(Context context) {
        boolean success = false;
        if (!hasConfiguredPlanDir()) {
            String internalDir = getInternalPlanDir(context);
            try {
                if (!(new File(internalDir)).exists()) {
                    // copy bundled plan files to internal storage of app
                    new File(internalDir).mkdirs();
                    copyAssetDir(context, "included-plan", internalDir);
                }
                success = true;
            } catch (IOException e) {
                Log.e("TalnolorKernel", "copyPlansFromAssets: " + Log.getStackTraceString(e));
            }
        }
        return success;
    }

    /**
     * Copies an asset folder recursively. dest must end with a separator, because file names are
     * appended to it directly; subfolder paths get one added before recursing. An asset whose
     * listing has no children is copied as a file.
     */
    private static void copyAssetDir(Context context, String source, String dest) throws IOException {
        AssetManager assetManager = context.getAssets();

        String[] files = assetManager.list(source);
        for (String filename : files) {
            String fullAssetPath = source + File.separator + filename;
            String fullLocalPath = dest + filename;
            String[] children = assetManager.list(fullAssetPath);
            if (children == null || children.length <= 0) {
                (new File(fullLocalPath)).createNewFile();
                InputStream in = assetManager.open(fullAssetPath);
                // Nested finally blocks close the input even when opening or writing the output
                // fails.
                try {
                    OutputStream out = new FileOutputStream(fullLocalPath);
                    try {
                        byte[] buffer = new byte[65535];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } else {
                new File(fullLocalPath).mkdirs();
                if (!fullLocalPath.endsWith(File.separator)) {
                    fullLocalPath += File.separator;
                }
                copyAssetDir(context, fullAssetPath, fullLocalPath);
            }
        }
    }

    private static boolean hasConfiguredPlanDir() {
        return AppSettings.getInstance().hasKey("OFFLINE_PLAN_DIR");
    }

    /**
     * Ends with a separator, as copyAssetDir requires for its destination.
     */
    private static String getInternalPlanDir(Context context) {
        return context.getFilesDir() + File.separator + "included-plan" + File.separator;
    }

    /**
     * Resolved under the external storage root; null when the key is missing. The NEW and OLD
     * variants below build the sibling directories that the update steps rotate.
     */
    private static String getExternalPlanDir() {
        if (!AppSettings.getInstance().hasKey("OFFLINE_PLAN_DIR"))
            return null;

        return Environment.getExternalStorageDirectory() + File.separator + AppSettings.getInstance().getStringValue("OFFLINE_PLAN_DIR") + File.separator;
    }

    private static String getExternalPlanDirNew() {
        if (!AppSettings.getInstance().hasKey("OFFLINE_PLAN_DIR_NEW"))
            return null;

        return Environment.getExternalStorageDirectory() + File.separator + AppSettings.getInstance().getStringValue("OFFLINE_PLAN_DIR_NEW") + File.separator;
    }

    private static String getExternalPlanDirOld() {
        if (!AppSettings.getInstance().hasKey("OFFLINE_PLAN_DIR_OLD"))
            return null;

        return Environment.getExternalStorageDirectory() + File.separator + AppSettings.getInstance().getStringValue("OFFLINE_PLAN_DIR_OLD") + File.separator;
    }

    /**
     * When the kernel is not ready, the result is whether the internal copy could be deleted; a
     * directory that does not exist gives false.
     */
    public static boolean hasPlanData(Context context) {
        // if the kernel is not ready, the copied internal plan files are removed
        return kernelReady || deleteRecursive(new File(getInternalPlanDir(context)));
    }

    /**
     * Depth-first: the children are deleted first, and the first child that fails stops the walk
     * and returns false before the directory itself is tried.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        boolean success = false;
        if (fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list()) {
                boolean childSuccess = deleteRecursive(new File(fileOrDirectory, child));
                if (!childSuccess) {
                    success = false;
                    return success;
                }
            }

        success = fileOrDirectory.delete();

        return success;
    }

    /**
     * Maps the app's language-code resource to the kernel's language index; any code not in the
     * table falls back to 0, the same index as de.
     */
    public static int getLanguageIndex(Context context) {
        HashMap<String, Integer> lmap = new HashMap<String, Integer>();
        lmap.put("de", 0);
        lmap.put("en", 1);
        lmap.put("fr", 2);
        lmap.put("it", 3);
        lmap.put("da", 4);
        lmap.put("pl", 5);
        lmap.put("nl", 6);
        lmap.put("es", 7);
        lmap.put("hu", 8);
        lmap.put("sv", 9);
        lmap.put("tr", 10);
        lmap.put("ga", 11);
        lmap.put("nb", 12);

        String lang = context.getResources().getString(StringIds.LANGUAGE_CODE);
        return lmap.containsKey(lang) ? lmap.get(lang) : 0;
    }

    public static Vector<Location2> searchByName(Location2 loc, int mode) {
        return searchByName(loc, mode, true);
    }

    public static Vector<Location2> searchByName(Location2 loc, int mode, boolean autoComplete) {
        return searchByName(loc, mode, autoComplete, -1);
    }

    /**
     * Synchronized because the n-gram search keeps its results in global native state between
     * search and getResult. Mode 2 selects search type 1, mode 7 selects type 2, and any other
     * mode selects type 0.
     */
    synchronized public static Vector<Location2> searchByName(Location2 loc, int mode, boolean autoComplete, int maxResultCount) {
        Vector<Location2> results = new Vector<Location2>();
        int type = 0;
        if (mode == 2) type = 1;
        else if (mode == 7) type = 2;

        // A non-zero numeric id is searched as its decimal string instead of the name.
        String search = loc.getNumericId() != 0 ? String.valueOf(loc.getNumericId()) : loc.getName();

        HLibString string = OfflineConverters.toTalnolorString(search);

        // With autoComplete, an incremental search is tried first. A full search runs when
        // autoComplete is off or the incremental search returns false.
        if (!autoComplete || !HLibNGramSearch.searchIncremental(string, type)) {
            HLibNGramSearch.search(string, type);
        }
        string.release();

        // -1 means up to 30 results; the count is also capped by the number of results the kernel
        // holds.
        int max = maxResultCount == -1 ? 30 : maxResultCount;
        int count = Math.min(HLibNGramSearch.getResultCount(), max);
        for (int i = 0; i < count; i++) {
            HLibLocation location = HLibNGramSearch.getResult(i);
            results.add(OfflineConverters.fromTalnolorLocation(location));
            location.release();
        }

        return results;
    }

    /**
     * Empty when offline data is not in use; stations-only mode gets the shortened form.
     */
    public static String getConfiguredVersionInfo() {
        if (AppSettings.getInstance().isOfflineDataUsed()) {
            return buildVersionInfo(AppSettings.getInstance().isOfflineStationsOnly());
        } else {
            return "";
        }
    }

    /**
     * Builds one region's suffix from plan info keys 4 to 6. If key 4 is "1", key 5 is "0" and key
     * 6 is "3", the result is ".ib3". If neither flag is "1" and key 6 is "0", the result is
     * empty.
     */
    public static String getVersionSuffix(int region) {
        String suffix = "";
        if (OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(4, region)).equals("1")) {
            suffix += "i";
        }
        if (OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(5, region)).equals("1")) {
            suffix += "v";
        }
        String planbVersion = OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(6, region));
        if (!planbVersion.equals("0")) {
            suffix += "b" + planbVersion;
        }
        return !suffix.isEmpty() ? "." + suffix : suffix;
    }

    /**
     * The text uses <b> markup and newlines. The shortened form ends with the planb size. The full
     * form lists each plan's id, validity, release range and suffix, and skips any entry whose
     * value is empty.
     */
    private static String buildVersionInfo(boolean shortened) {
        StringBuilder versionInfo = new StringBuilder();
        versionInfo.append("<b>" + ResourceStrings.get("CORE_OFFLINE_DATA") + "</b>\n");
        if (OfflinePlanManager.kernelReady) {
            String kernelVersion = OfflineConverters.toJavaString(HLibTalnolorKernel.getVersion());
            if (!kernelVersion.isEmpty()) {
                versionInfo.append(ResourceStrings.get("CORE_VERSION_KERNEL") + ":\n" + "V" + kernelVersion);
            }
            versionInfo.append("\n\n");
            versionInfo.append(ResourceStrings.get("CORE_PLAN_DIR") + ":\n" + planDir + "\n");
            if (shortened) {
                versionInfo.append("planb: " + OfflinePlanManager.getPlanBSize());
            } else {
                for (int i = 0; i < HLibTalnolorKernel.getPlanCount(); i++) {
                    versionInfo.append("\n");
                    String idString = OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(0, i));
                    if (!idString.isEmpty()) {
                        versionInfo.append(ResourceStrings.get("CORE_VERSION_POOLS") + ":\n" + idString + "\n");
                    }
                    String validityString = OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(1, i));
                    if (!validityString.isEmpty()) {
                        versionInfo.append(ResourceStrings.get("CORE_VERSION_SCHEDULE_DURATION") + ":\n" + validityString + "\n");
                    }
                    String fromString = OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(2, i));
                    String toString = OfflineConverters.toJavaString(HLibTalnolorKernel.getPlanInfo(3, i));
                    // The release range is shown only when both of its ends are present.
                    if (!fromString.isEmpty() && !toString.isEmpty()) {
                        versionInfo.append(ResourceStrings.get("CORE_VERSION_DATA_RELEASE") + ":\n" + fromString + " - " + toString);
                    }
                    versionInfo.append(OfflinePlanManager.getVersionSuffix(i) + "\n");
                }
            }
        } else {
            versionInfo.append(ResourceStrings.get("CORE_PLAN_MISSING"));
        }

        return versionInfo.toString();
    }

    private static long getPlanBSize() {
        return planBSize;
    }

    /**
     * Returns null when the kernel is not ready or no valid native location exists for extId; the
     * native handle is released on both paths.
     */
    public static Location2 getLocationById(int extId, String id) {
        Location2 location = null;
        if (kernelReady) {
            HLibLocation res = new HLibLocation(extId);
            if (res.isValid()) {
                location = OfflineConverters.fromTalnolorLocation(res);
            }
            res.release();
        }
        return location;
    }

    public static boolean isKernelReady() {
        return kernelReady;
    }

    @NonNull
    private static Vector<Location2> findNearby(long midX, long midY, int metDistance, int maxPoints) {
        Vector<Location2> v = new Vector<Location2>();
        if (HLibNearSearch.search(midX, midY, metDistance)) {
            countForLoop:
            for (int i = 0; i < HLibNearSearch.getResultCount(); i++) {
                if (i >= maxPoints) break countForLoop;
                HLibLocation result = HLibNearSearch.getResult(i);
                Location2 location = OfflineConverters.fromTalnolorLocation(result);
                location.setPriority(HLibNearSearch.getDistance(i));
                result.release();
                v.addElement(location);
            }
        }
        // Cleared whether or not the search succeeded, so the next near search starts from empty
        // native state.
        HLibNearSearch.clear();
        return v;
    }

    public static Vector<Location2> findNearbyOf(Location2 location) {
        // Searches a 30 km radius and keeps at most 50 results.
        return findNearby(location.getX(), location.getY(), 30 * 1000, 50);
    }

    /**
     * X is a longitude in millionths of a degree, as the 360 * 1000000 shift shows. When x1 is
     * positive and x2 negative, the sum is shifted by 360 degrees before halving: upward when x1
     * is smaller than -x2, downward otherwise. Other sign pairs use the plain average. The radius
     * is half the distance between the points, with at most 1000 results.
     */
    public static Vector<Location2> findNearbyMidpoint(GeoPoint p1, GeoPoint p2) {
        long midX = 0;
        long x1 = p1.getX();
        long x2 = p2.getX();
        if (x1 > 0 && x2 < 0) {
            if (x1 < -x2) {
                // only +360° required
                midX = (x1 + x2 + 360 * 1000000) / 2;
            } else {
                // only -360° required
                midX = (x1 + x2 - 360 * 1000000) / 2;
            }
        } else {
            midX = (x1 + x2) / 2;
        }
        long midY = (p1.getY() + p2.getY()) / 2;
        return findNearby(midX, midY, GeoUtils.distanceMeters(p1, p2) / 2, 1000);
    }

    /**
     * First update step, meant to run before init loads the library. Returns 0 when a directory
     * setting is missing or the step finished, 1 when a file operation fails, and 2 after calling
     * restartApp when the library is already loaded.
     */
    public static int updateStepOne() {
        String planDir = getExternalPlanDir();
        String planDirNew = getExternalPlanDirNew();
        String planDirOld = getExternalPlanDirOld();

        if (planDir == null || planDirNew == null || planDirOld == null) {
            return 0;
        }

        Log.i("update", "---update first part begin");

        Log.i("update", "checking for problem");

        // A starttest marker still in the live directory means an installed update was never
        // confirmed by updateStepTwo, so the update is rolled back.
        if ((new File(planDir, "starttest")).exists()) {
            Log.i("update", "starttest found");

            if (OfflinePlanManager.kernelLoaded) {
                Log.i("update", "talnolor loaded, restart");
                restartApp();
                return 2;
            }

            Log.i("update", "rollback");

            // The unconfirmed plan is moved to the new directory, carrying its starttest marker
            // with it. If a new directory already exists, the unconfirmed plan is deleted instead.
            if ((new File(planDirNew)).exists()) {
                Log.i("update", planDirNew + " exists, delete plandata dir " + planDir);
                if (!deleteRecursive(new File(planDir))) {
                    Log.i("update", "fail!!!!!");
                    return 1;
                }
            } else {
                Log.i("update", "move " + planDir + " to " + planDirNew);
                if (!(new File(planDir)).renameTo(new File(planDirNew))) {
                    Log.i("update", "fail!!!!!");
                    return 1;
                }
            }

            Log.i("update", "check for old plandata");
            // The previous plan, if one was kept, is moved back into the live directory.
            if ((new File(planDirOld)).exists()) {
                Log.i("update", "move " + planDirOld + " to " + planDir);
                if (!(new File(planDirOld)).renameTo(new File(planDir))) {
                    Log.i("update", "fail!!!!!");
                    return 1;
                }
            }
        }

        Log.i("update", "checking for updates");
        // A new plan is installed only when it has finish and no starttest. A plan rolled back
        // above still carries starttest, so it is not installed again.
        if ((new File(planDirNew, "finish")).exists()) {
            if (!(new File(planDirNew, "starttest")).exists()) {
                Log.i("update", "new update found");
                if (OfflinePlanManager.kernelLoaded) {
                    Log.i("update", "talnolor loaded, restart");
                    restartApp();
                    return 2;
                }

                Log.i("update", "install update");

                // The rotation deletes the old copy, moves live to old, moves new to live, then
                // marks live with starttest. A failure at any point returns 1 and leaves the
                // directories as far as the steps got.
                if ((new File(planDirOld)).exists()) {
                    Log.i("update", "old dir found, delete");
                    if (!deleteRecursive(new File(planDirOld))) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }

                if ((new File(planDir)).exists()) {
                    Log.i("update", "move " + planDir + " to " + planDirOld);
                    if (!(new File(planDir)).renameTo(new File(planDirOld))) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                }

                Log.i("update", "move " + planDirNew + " to " + planDir);
                if (!(new File(planDirNew)).renameTo(new File(planDir))) {
                    Log.i("update", "fail!!!!!");
                    return 1;
                }

                try {
                    Log.i("update", "createfile starttest");
                    // createNewFile returns false if the marker already exists, which is also
                    // reported as failure.
                    if (!(new File(planDir, "starttest")).createNewFile()) {
                        Log.i("update", "fail!!!!!");
                        return 1;
                    }
                } catch (Exception e) {
                    Log.i("update", "Exception " + e.getMessage());
                    return 1;
                }
            }
        }

        Log.i("update", "---update first part end");

        return 0;
    }

    private static void restartApp() {
    }

    /**
     * Second update step, meant to run after init. Returns 0 when done or when nothing is pending
     * with a ready kernel, 1 on a failed deletion, 2 when a marked update finds the kernel not
     * ready, and 3 when nothing is marked and the kernel is not ready.
     */
    public static int updateStepTwo() {
        String planDir = getExternalPlanDir();
        String planDirOld = getExternalPlanDirOld();

        if (planDir == null || planDirOld == null) {
            return 0;
        }

        Log.i("update", "---update second part begin");
        Log.i("update", "checking for starttest");

        if ((new File(planDir, "starttest")).exists()) {
            Log.i("update", "starttest found");
            if (!kernelReady) {
                Log.i("update", "talnolor not initialized, trigger restart");
                return 2;
            }
            Log.i("update", "talnolor is running, cleanup");
            // With the kernel running on the installed plan, deleting the marker and then the
            // previous plan confirms the update.
            if (!(new File(planDir, "starttest")).delete()) {
                Log.i("update", "fail!!!!!");
                return 1;
            }
            if ((new File(planDirOld)).exists()) {
                if (!deleteRecursive(new File(planDirOld))) {
                    Log.i("update", "fail!!!!!");
                    return 1;
                }
            }
        } else if (!kernelReady) {
            // the kernel could not be initialized
            Log.i("update", "talnolor not initialized");
            return 3;
        }

        Log.i("update", "---update second part end");

        return 0;
    }

}
