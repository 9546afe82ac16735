/*
 * One grid cell, placed by col and row and carrying the messages shown there.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIGridItem {

    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private Integer col;
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private Integer row;
    @Expose @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();

    public Integer getCol() {
        return col;
    }

    public void setCol(Integer col) {
        this.col = col;
    }

    public Integer getRow() {
        return row;
    }

    public void setRow(Integer row) {
        this.row = row;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this item; the list starts empty,
     * but setMsgL can replace it with null.
     */
    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

}
