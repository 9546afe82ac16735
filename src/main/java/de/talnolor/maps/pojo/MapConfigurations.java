package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of a map configuration file (raw haf_map_config and its preview and picker variants): the
 * list of map sets.
 */
public class MapConfigurations {

    private List<Map> map = new ArrayList<Map>();

    public List<Map> getMap() {
        return map;
    }

}
