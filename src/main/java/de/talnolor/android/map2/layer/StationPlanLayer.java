/*
 * Shows indoor station plans as a tile layer together with a level picker. create reads the tile
 * server, the address pattern and the host count from config, and reads the indoor maps from a
 * bundled JSON resource. The layer counts as available only when both config keys exist and at
 * least one map loaded. On each view change it picks the map whose bounding box holds the camera
 * center, sets that map's level, rebuilds the radio-button picker and notifies map listeners.
 * Picker clicks change the level, refresh the layer and notify level listeners. getTileUrl builds
 * round-robin tile URLs for the current level.
 */
package de.talnolor.android.map2.layer;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapPoint;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.UrlBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class StationPlanLayer extends MapLayer implements TileUrlProvider {
    private static IndoorMap emptyMap = IndoorMap.empty();
    /**
     * Static and shared by every instance; setActiveMap keeps it equal to currentMap.
     */
    public static IndoorMap activeMap = emptyMap;

    /**
     * Placeholder level used when the user deselects the checked level; its id then fills the
     * $(layer) part of tile URLs.
     */
    static Level dummyLevel = new Level();

    static {
        dummyLevel.id = "dummy";
        dummyLevel.stringId = "dummy";
    }

    RadioGroup levelPicker;
    IndoorMap currentMap;
    private UrlBuilder mapServer;
    private List<IndoorMap> maps;
    private int scale;
    private int hostIndex = 0;
    private int hostCount;
    private List<OnIndoorMapChangedListener> mapListeners = new ArrayList<>();
    List<OnIndoorLevelChangedListener> levelListeners = new ArrayList<>();

    public StationPlanLayer(MapScreen mapView, AppEnvironment talnolorContext,
                            MapController drawer, String mapServer, String kidPattern, int hostCount, List<IndoorMap> maps) {
        super(mapView, talnolorContext, drawer);
        currentMap = emptyMap;
        this.maps = maps;
        // mapServer and hostCount stay unset when the layer is unavailable; getTileUrl checks
        // isAvailable before using them.
        if (isAvailable()) {
            this.mapServer = new UrlBuilder(mapServer, kidPattern);
            this.hostCount = hostCount;
        }

        DisplayMetrics metrics = talnolorContext.getTalnolorApp().getApplicationContext().getResources().getDisplayMetrics();
        // Screens above 200 dpi request double-scale tiles; e.g. 320 dpi gives scale 2 and
        // 512-pixel tiles, while 160 dpi gives scale 1 and 256-pixel tiles.
        scale = (metrics.densityDpi > 200) ? 2 : 1;

        // load the level picker view and its level switch container
        ViewGroup root = (ViewGroup) talnolorContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_map_level_picker, null);
        // The picker is the first child of the inflated root, and getView returns that root
        // through the picker's parent.
        levelPicker = (RadioGroup) root.getChildAt(0);
    }

    public static StationPlanLayer create(MapScreen mapView,
                                          AppEnvironment talnolorContext, MapController drawer) {
        String mapServer = talnolorContext.getConfig().get("STATION_LAYER_SERVER");
        String mapServerKidPattern = talnolorContext.getConfig().get("STATION_LAYER_ADDRESS");
        // STATION_LAYER_MAX_HOSTS defaults to 1; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int hostCount = talnolorContext.getConfig().has("STATION_LAYER_MAX_HOSTS") ? Integer
                .parseInt(talnolorContext.getConfig().get("STATION_LAYER_MAX_HOSTS")) : 1;

        Gson gson = new Gson();
        InputStream inpStream = talnolorContext.getContext().getResources().openRawResource(R.raw.haf_indoor_maps);
        String jsonMap = readStream(inpStream);
        // An empty JSON string gives an empty map list, which makes isAvailable false.
        List<IndoorMap> maps = (jsonMap != null && !jsonMap.isEmpty())
                ? gson.fromJson(jsonMap, new TypeToken<ArrayList<IndoorMap>>() {}.getType())
                : new ArrayList<IndoorMap>();

        return new StationPlanLayer(mapView, talnolorContext, drawer,
                mapServer, mapServerKidPattern, hostCount, maps);
    }

    private static String resourceString(String text, Context context) {
        // Looks up a string resource by name in the app's package; getIdentifier returns 0 when no
        // such resource exists, and that case becomes an IllegalArgumentException.
        int resId = context.getResources().getIdentifier(text, "string", context.getApplicationInfo().packageName);
        if (resId == 0) {
            throw new IllegalArgumentException("No resource string found with name " + text);
        }
        return context.getString(resId);
    }

    private static String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        // Copies the stream in 1024-byte chunks until read returns -1. An IOException ends the
        // copy, and the bytes read so far are returned, decoded with the platform default charset.
        try {
            read = is.read(buffer);
            while (read != -1) {
                bo.write(buffer, 0, read);
                read = is.read(buffer);
            }

            bo.close();
            is.close();

        } catch (IOException e) {
        }
        return bo.toString();
    }

    private void setActiveMap(IndoorMap map) {
        currentMap = map;
        activeMap = map;
    }

    public void addMapListener(OnIndoorMapChangedListener listener) {
        mapListeners.add(listener);
    }

    public boolean removeMapListener(OnIndoorMapChangedListener listener) {
        return mapListeners.remove(listener);
    }

    public void addLevelListener(OnIndoorLevelChangedListener listener) {
        levelListeners.add(listener);
    }

    @Override
    public void onViewChanged(
            int centerX, int centerY, float zoom, float yaw, float pitch) {
        super.onViewChanged(centerX, centerY, zoom, yaw, pitch);

        if (!isAvailable()) {
            return;
        }

        // The map match uses the drawer's camera center, not the center passed in.
        MapPoint center = drawer.getCenter();
        int x = center.getX();
        int y = center.getY();

        // find the active indoor (station) map
        IndoorMap previousMap = currentMap;
        // Resetting to the empty map first means a center outside every box leaves emptyMap
        // active. The loop does not stop at a match, so where boxes overlap the last matching map
        // in the list wins.
        setActiveMap(emptyMap);
        for (IndoorMap map : maps) {
            BoundingBox bb = map.boundingBox;

            // The center x must lie strictly between latBottomRight and latTopLeft, y strictly
            // between lonTopLeft and lonBottomRight, and zoom must be at least minZ. E.g. with
            // latTopLeft 100, latBottomRight 50, lonTopLeft 10, lonBottomRight 40 and minZ 16,
            // center (70, 20) at zoom 17 matches, but zoom 15 or x 100 does not.
            if (x < bb.latTopLeft && x > bb.latBottomRight && y > bb.lonTopLeft
                    && y < bb.lonBottomRight && zoom >= map.minZ) {
                setActiveMap(map);
            }
        }

        // IndoorMap does not override equals, so this is an identity check. Level setup, picker
        // rebuild and listener calls run only when a different map object became active.
        if (!previousMap.equals(currentMap)) {

            // initialize the level of the active map if it has none yet
            if (currentMap.currentLevel == null) {
                // set to the default level of the active map
                for (Level level : currentMap.levels) {
                    // There is no break, so if several levels share the default id the last one is
                    // chosen. The chosen level stays on the map object and is reused when that map
                    // becomes active again.
                    if (level.id.equals(currentMap.defaultLevel)) {
                        currentMap.currentLevel = level;
                    }
                }
                if (currentMap.currentLevel == null) {
                    // set to the first level of the active map
                    currentMap.currentLevel = currentMap.levels.get(0);
                }
            }

            rebuildLevelPicker();

            for (OnIndoorMapChangedListener listener : mapListeners) {
                listener.onIndoorMapChanged(currentMap);
            }
        }
    }

    private void rebuildLevelPicker() {
        drawer.refreshLayer(this);

        // The checked-change listener is removed and never set again, so the check(i) calls below
        // trigger no level change. Clicks reach levelPickerListener only through each button's
        // click listener.
        levelPicker.setOnCheckedChangeListener(null);
        levelPicker.removeAllViews();
        levelPicker.clearCheck();

        for (int i = 0; i < currentMap.levels.size(); i++) {
            final Level level = currentMap.levels.get(i);
            RadioButton button = (RadioButton) context.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_view_level_button, null);
            // The view id is the level's index in currentMap.levels, which levelPickerListener
            // uses to look the level up again.
            button.setId(i);
            button.setText(resourceString(level.stringId, context.getContext()));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each button is inserted at position 0, so the picker shows the levels in reverse
            // order, with the last level first.
            levelPicker.addView(button, 0, layoutParams);

            if (level.equals(currentMap.currentLevel)) {
                levelPicker.check(i);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelPickerListener.onCheckedChanged(levelPicker, button.getId());
                }
            });
        }
    }

    public View getView() {
        return (View) levelPicker.getParent();
    }

    RadioGroup.OnCheckedChangeListener levelPickerListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Level previousLevel = currentMap.currentLevel;
            Level newLevel = currentMap.levels.get(checkedId);
            // Clicking the current level deselects it: dummyLevel becomes current and no button
            // stays checked. A second click on the same button selects that level again.
            if (newLevel.equals(previousLevel)) {
                currentMap.currentLevel = dummyLevel;
                levelPicker.clearCheck();
            } else {
                currentMap.currentLevel = newLevel;
            }
            drawer.refreshLayer(StationPlanLayer.this);
            for (OnIndoorLevelChangedListener listener : levelListeners) {
                listener.onIndoorLevelChanged(currentMap);
            }
        }
    };

    @Override
    public void start2() {
        // Adds the layer at drawer index 0 only once; calling start2 again while started does
        // nothing.
        if (isAvailable() && !isStarted()) {
            drawer.addLayerAt(this, 0);
            super.start2();
        }
    }

    @Override
    public void stop() {
        // Unlike start2, stop removes the layer whenever the layer is available, even if it was
        // never started.
        if (isAvailable()) {
            drawer.removeLayer(this);
            super.stop();
        }
    }

    @Override
    public URL getTileUrl(int plane, int x, int y) {
        URL url = null;

        if (isAvailable()) {
            // use a round robin on available hosts
            hostIndex = ++hostIndex % hostCount;
            // for the states 1 and greater add a postfix to the host part of the address
            String hostPostfix = hostIndex > 0 ? "-" + (char) (96 + hostIndex) : "";
            String level = currentMap.currentLevel.id;

            // The placeholders in the localized address pattern are replaced by tile column, row,
            // zoom plane, current level id and scale. A malformed result leaves url null.
            String tileUrl = UrlBuilder.localizeUrl(context.getContext(), mapServer.build())
                    .replace("$(host)", hostPostfix)
                    .replace("$(X)", "" + x)
                    .replace("$(Y)", "" + y)
                    .replace("$(Z)", "" + plane)
                    .replace("$(layer)", level)
                    .replace("$(scale)", scale == 1 ? "1" : "2");

            try {
                url = new URL(tileUrl);

            } catch (MalformedURLException e) {
                // ignore
            }
        }

        return url;
    }

    @Override
    public int getTileWidth() {
        return 256 * scale;
    }

    @Override
    public int getTileHeight() {
        return 256 * scale;
    }

    public boolean isAvailable() {
        return context.getConfig().has("STATION_LAYER_SERVER")
                && context.getConfig().has("STATION_LAYER_ADDRESS") && maps.size() > 0;
    }

    public boolean isEmptyMap(IndoorMap map) {
        // True only for the shared emptyMap instance, because IndoorMap compares by identity.
        return emptyMap.equals(map);
    }

    public IndoorMap getIndoorMap() {
        return currentMap;
    }

    /**
     * Gson fills these fields from the bundled JSON resource; after that, currentLevel tracks the
     * level chosen for this map.
     */
    public static class IndoorMap {
        public BoundingBox boundingBox;
        public String defaultLevel;
        public double minZ;
        public String panoBaseUrl;
        public String beaconMap;

        public List<Level> levels;
        public Level currentLevel;

        /**
         * The empty map has no levels but a non-null currentLevel with empty ids, so reading
         * currentMap.currentLevel.id works before any map matches.
         */
        public static IndoorMap empty() {
            IndoorMap result = new IndoorMap();
            result.defaultLevel = "";
            result.minZ = 0.0;
            result.boundingBox = new BoundingBox();
            result.levels = new ArrayList<>();
            result.currentLevel = new Level();
            result.currentLevel.id = "";
            result.currentLevel.stringId = "";
            return result;
        }
    }

    public static class Level {
        public String id;
        public String stringId;
        public int zLevel = Integer.MIN_VALUE;

        Level() {
        }

        /**
         * Two levels are equal when their ids are equal, including two null ids; stringId and
         * zLevel are ignored, and hashCode likewise hashes only id.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Level level = (Level) o;

            return !(id != null ? !id.equals(level.id) : level.id != null);
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }

    public static class BoundingBox {
        /**
         * onViewChanged compares the lat fields with the center's x and the lon fields with its y.
         */
        int lonTopLeft;
        int latTopLeft;
        int lonBottomRight;
        int latBottomRight;
    }

    public interface OnIndoorLevelChangedListener {
        void onIndoorLevelChanged(IndoorMap map);
    }

    public interface OnIndoorMapChangedListener {
        void onIndoorMapChanged(IndoorMap map);
    }
}
