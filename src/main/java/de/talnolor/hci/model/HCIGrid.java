/*
 * Describes a grid of message cells: nCols and nRows give its size, title and type label it, and
 * itemL holds HCIGridItem entries that each name their own column and row. Every field carries
 * @Expose, so a Gson built to exclude unexposed fields still reads and writes all of them.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIGrid {

    /**
     * The counts have no default, so they stay null when absent from the JSON.
     */
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private Integer nCols;
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private Integer nRows;
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private String title;
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private HCIGridContentType type;
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private List<HCIGridItem> itemL = new ArrayList<HCIGridItem>();

    public Integer getNCols() {
        return nCols;
    }

    public void setNCols(Integer nCols) {
        this.nCols = nCols;
    }

    public Integer getNRows() {
        return nRows;
    }

    public void setNRows(Integer nRows) {
        this.nRows = nRows;
    }

    public List<HCIGridItem> getItemL() {
        return itemL;
    }

    public void setItemL(List<HCIGridItem> itemL) {
        this.itemL = itemL;
    }


    public HCIGridContentType getType () {
        return this.type;
    }
    public void setType (HCIGridContentType type) {
        this.type = type;
    }

    public String getTitle () {
        return this.title;
    }
    public void setTitle (String title) {
        this.title = title;
    }
}
