/*
 * Holds the text and number fields of one message. It serves two views of the StopInfo interface:
 * the message getters return each field under its own name, and the product getters further down
 * return the same fields under other names. The copy constructor fills every field from any
 * StopInfo. Equality and hashing use only the priority and the message key.
 */
package de.talnolor.data.impl;

import de.talnolor.data.LoadStatus;
import de.talnolor.data.StopInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HimMessage implements StopInfo, Serializable {

    private String messageKey = null;

    private String shortText = null;

    private String text = null;

    private String subtext = null;

    private String detail = null;

    private String linkText = null;

    private int priority = 0;

    private int lowerBound = 0;

    private int upperBound = 0;

    private String header = null;

    private String footer = null;

    private String code = null;

    private String remark = null;

    private LoadStatus data = null;

    /**
     * Starts as an empty list, and setIds rejects null, so the list is never null and getIdCount
     * can call size without a check.
     */
    private List<String> ids = new ArrayList<String>();

    public HimMessage() {
    }

    /**
     * Create a new HimMessage as copy of an existing StopInfo
     */
    public HimMessage(StopInfo info) {
        // Reads each field through the StopInfo getters, so copying from another HimMessage or
        // from a different StopInfo implementation gives the same text and number fields.
        messageKey = info.getMessageKey();
        shortText = info.getShortText();
        text = info.getText();
        detail = info.getDetail();
        linkText = info.getLinkText();
        priority = info.getPriority();
        lowerBound = info.getLowerBound();
        upperBound = info.getUpperBound();
        header = info.getHeader();
        footer = info.getFooter();
        code = info.getCode();
        remark = info.getRemark();
        subtext = info.getSubtext();
        // Load status and IDs exist only on HimMessage, so other StopInfo sources leave data null
        // and ids empty. The ID list is handed over as the same object, so later changes to it
        // show in both messages.
        if (info instanceof HimMessage) {
            setData(((HimMessage) info).getData());
            setIds(((HimMessage) info).getIds());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessageKey() {
        return messageKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getShortText() {
        return shortText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCode() {
        return code;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRemark() {
        return remark;
    }

    /**
     * Returns the subtext.
     */
    @Override
    public String getSubtext() {
        return subtext;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getText() {
        return text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDetail() {
        return detail;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getLinkText() {
        return linkText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLowerBound() {
        return lowerBound;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getUpperBound() {
        return upperBound;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHeader() {
        return header;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFooter() {
        return footer;
    }

    /**
     * @return the data
     */
    public LoadStatus getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(LoadStatus data) {
        this.data = data;
    }

    /**
     * Returns the number of IDs that describe a message
     * 
     * @return the idCount
     */
    public int getIdCount() {
        return ids.size();
    }

    /**
     * @return the ids
     */
    public List<String> getIds() {
        return ids;
    }

    /**
     * @param ids the ids to set
     */
    public void setIds(List<String> ids) {
        // Null is refused here to keep the rule that ids is never null; the given list is kept as
        // is rather than copied.
        if (ids == null) {
            throw new IllegalArgumentException("HIM Message ID list must not be null!");
        }
        this.ids = ids;
    }

    /*
     * The product data of StopInfo, held in the fields of the line message (see StopInfo).
     */

    @Override
    public String getName() {
        // Each product getter returns a message field: name is the key, category the code, line
        // the subtext, and so on. Setting a message field therefore also changes its product
        // reading.
        return messageKey;
    }

    @Override
    public String getShortName() {
        return shortText;
    }

    @Override
    public String getCategory() {
        return code;
    }

    @Override
    public String getNumber() {
        return remark;
    }

    @Override
    public String getLine() {
        return subtext;
    }

    @Override
    public int getForegroundColor() {
        return priority;
    }

    @Override
    public int getBackgroundColor() {
        return lowerBound;
    }

    @Override
    public String getAdministration() {
        return text;
    }

    @Override
    public String getOperator() {
        return detail;
    }

    @Override
    public int getProductClass() {
        return upperBound;
    }

    @Override
    public String getIcon() {
        return linkText;
    }

    @Override
    public String getIconText() {
        return header;
    }

    @Override
    public String getShortIconText() {
        return footer;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        // Any StopInfo can match, not just a HimMessage. Only priority and message key are
        // compared, and two null keys count as equal. For example, priority 3 with key A equals
        // any StopInfo with priority 3 and key A, whatever its text.
        if (obj instanceof StopInfo) {
            StopInfo info = (StopInfo) obj;
            if (getPriority() == info.getPriority()
                    && (getMessageKey() == null ? info.getMessageKey() == null : getMessageKey().equals(info.getMessageKey()))) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Uses the same two fields as equals, so equal messages hash alike. For example, priority
        // 2 with a null key gives 34, and a key adds 1109 times its hash, wrapping on int
        // overflow.
        result += getPriority() * 17;
        if (getMessageKey() != null) {
            result += 1109 * getMessageKey().hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        // Falls back to the default Object text when no key is set.
        return (getMessageKey() != null) ? getMessageKey() : super.toString();
    }

}
