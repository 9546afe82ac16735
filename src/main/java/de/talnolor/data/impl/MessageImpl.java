/*
 * Holds one message whose fields are filled through setters and read back through the Message2
 * getters. build() hands out this same instance, so a setter called after build() still changes
 * the message that was returned. The two link lists are parallel: getLine and getSubline read them
 * by the same index, and getPlatform gives their count. getTags combines the type and the icon
 * into the set of tags.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Caption;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.TalnolorDataTypes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A message (HIM, remark or hint): type (getTitle), id (getCategory), head line (getStatus), lead
 * (getDetails), text (getSeverity), icon (getSubtitle), links, priority, colour (getIndex), affected
 * stretch and group. Filled through its setters or a {@link MessageBuilder}; {@link #build()}
 * returns it.
 */
public class MessageImpl implements Message2 {

    private String type;
    private String id;
    private String head;
    private String lead;
    private String text;
    private String icon;
    private int priority;
    private int color;
    private int visibleTo;
    private boolean global;
    private Location2 start;
    private Location2 end;
    /**
     * Never null: setGroup turns a null argument back into DEFAULT.
     */
    private TalnolorDataTypes.MessageGroup group = TalnolorDataTypes.MessageGroup.DEFAULT;
    private Caption rule;
    /**
     * urls and urlTexts are parallel, so position i of each belongs to the same link; getPlatform
     * counts only urls.
     */
    private List<String> urls = new ArrayList<String>();
    private List<String> urlTexts = new ArrayList<String>();

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public void setText(String text) {
        this.text = text;
    }

    void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setColor(int color) {
        this.color = color;
    }

    void setVisibleTo(int visibleTo) {
        this.visibleTo = visibleTo;
    }

    /**
     * Messages for the whole connection or journey (and at its destination).
     */
    public void setGlobal(boolean global) {
        this.global = global;
    }

    public void setLocations(Location2 start, Location2 end) {
        this.start = start;
        this.end = end;
    }

    public void setGroup(TalnolorDataTypes.MessageGroup group) {
        this.group = group != null ? group : TalnolorDataTypes.MessageGroup.DEFAULT;
    }

    void setRule(Caption rule) {
        this.rule = rule;
    }

    /**
     * Links as addresses and their texts, at the same positions.
     */
    public void setUrls(List<String> urls, List<String> urlTexts) {
        // Copies both lists, so later changes to the caller's lists do not reach the message. A
        // null argument makes the ArrayList constructor throw. The two lengths are not checked
        // against each other, so getSubline can throw for an index that getLine accepts.
        this.urls = new ArrayList<String>(urls);
        this.urlTexts = new ArrayList<String>(urlTexts);
    }

    public Message2 build() {
        // Returns this instance, not a copy.
        return this;
    }

    @Override
    public TalnolorDataTypes.MessageGroup getGroup() {
        return group;
    }

    @Override
    public boolean isFinal() {
        // isFinal reports the flag set through setGlobal.
        return global;
    }

    @Override
    public String getTitle() {
        return type;
    }

    @Override
    public String getLine(int idx) {
        // An index outside 0 to getPlatform() - 1 throws IndexOutOfBoundsException.
        return urls.get(idx);
    }

    @Override
    public String getSubtitle() {
        return icon;
    }

    @Override
    public String getSubline(int idx) {
        return urlTexts.get(idx);
    }

    @Override
    public String getDetails() {
        return lead;
    }

    @Override
    public String getSeverity() {
        return text;
    }

    @Override
    public String getCategory() {
        return id;
    }

    @Override
    public Location2 getLocation() {
        return start;
    }

    @Override
    public Location2 getTarget() {
        return end;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public int getIndex() {
        return color;
    }

    @Override
    public int getPlatform() {
        // The number of link addresses; for example, after setUrls with two addresses this returns
        // 2.
        return urls.size();
    }

    @Override
    public Caption getRule() {
        return rule;
    }

    @Override
    public String getStatus() {
        return head;
    }

    /**
     * Type and icon name, which the message tag configuration matches.
     */
    @Override
    public Set<String> getTags() {
        // Builds a new set on each call. A null type or icon is skipped, so both null gives an
        // empty set. Equal values collapse, so type "x" and icon "x" give one tag.
        Set<String> tags = new HashSet<String>();
        if (type != null) {
            tags.add(type);
        }
        if (icon != null) {
            tags.add(icon);
        }
        return tags;
    }
}
