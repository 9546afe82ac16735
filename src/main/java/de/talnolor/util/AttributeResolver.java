/*
 * Maps an attribute code, or a raw code string, to a row index and uses that index to pick an icon
 * resource and fallback text from resource arrays. Both constructors resolve the index once
 * through a code-to-index properties table. The table is loaded from a raw resource on first use
 * and cached statically for all instances. A value of -1 means the code is unknown. Text comes
 * from the first non-empty of four sources: a string formatted from the attribute's values, the
 * attribute's own text, the indexed text-array entry, or an empty string.
 */
package de.talnolor.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import de.talnolor.data.Attribute;
import de.talnolor.data.journey.HciConverter;
import de.talnolor.res.Constants;
import de.talnolor.res.Settings2;
import de.talnolor.resources.StringIds;

import java.util.Hashtable;

public class AttributeResolver {
	private final Attribute attribute;
	private final int valueIndex;
	private final Context ctx;
	
	public AttributeResolver(Context ctx, String input) {
		this.ctx = ctx;
		this.attribute = null;
		this.valueIndex = parseIndex(input);
	}
	
	public AttributeResolver(Context ctx, Attribute attribute) {
		this.ctx = ctx;
		this.attribute = attribute;
		this.valueIndex = parseIndex(attribute.getCode());
	}
	
	/**
	 * Any failure gives -1: a code missing from the table makes get return null, which parseInt
	 * rejects, and a non-numeric value or null table throws too; each of these is caught.
	 */
	private int parseIndex(String value) {
		int result = -1; 
		try {
			result = Integer.parseInt(loadAttributes().get(value));
		} catch (Exception ex) {
			result = -1;
		}
		return result;
	}

	/**
	 * Filled by the first call to loadAttributes, using that instance's context, and then reused
	 * by every later instance for the life of the class.
	 */
	private static Hashtable<String, String> attributeCache;
	private Hashtable<String, String> loadAttributes() {

		if (attributeCache == null) {
			attributeCache = AndroidUtils.loadRawProperties(ctx, "haf_attrib");
		}

		return attributeCache;
	}
	
	/**
	 * Returns the id of the icon to display for the attribute or the default ID
	 * if no icon is available.
	 * 
	 * @return an Android resource ID that is ready to be used for displaying
	 *         the icon
	 */
	public int getIconId() {
		int ret = Constants.defaultIcon;
		TypedArray idx = ctx.getResources().obtainTypedArray(
		        Settings2.attributeIcons);
		// A negative index skips the lookup, so unknown codes keep the default icon.
		if (valueIndex >= 0) {
			ret = idx.getResourceId(valueIndex, Constants.defaultIcon);
		}
		idx.recycle();
		return ret;

	}

	/**
	 * Indicates if the attribute has an icon that could be used.
	 * 
	 * @return true if an icon is available
	 */
	public boolean hasIcon() {
		boolean ret = false;
		TypedArray idx = ctx.getResources().obtainTypedArray(
		        Settings2.attributeIcons);

		// The -1 default acts as a sentinel, so this is true only when the array entry actually
		// references a resource.
		if ((valueIndex >= 0) && (idx.getResourceId(valueIndex, -1) != -1)) {
			ret = true;
		}
		idx.recycle();
		return ret;
	}

	public Drawable getIcon() {
		return ctx.getResources().getDrawable(getIconId());
	}

	/**
	 * For example, a "$ZONE_ARR" attribute with just one value formats to null, so the attribute's
	 * own text is used, and the text array is tried only if that text is also empty.
	 */
	public String getText() {
		String attributeText = formatText();
		if (attributeText == null || attributeText.length() == 0) {
			if (attribute != null) {
				attributeText = attribute.getText();
			}
		}
		if (attributeText == null || attributeText.length() == 0) {
			String[] attributes = ctx.getResources().getStringArray(
			        Settings2.attributeTexts);
			// The index comes from the properties table, so it is bounds-checked against the text
			// array before use.
			if ((valueIndex >= 0) && (valueIndex < attributes.length)) {
				attributeText = attributes[valueIndex];
			}
		}
		if (attributeText == null) {
			attributeText = "";
		}
		return attributeText;
	}

	/**
	 * Only these four codes produce text, and each needs a minimum number of values; with too few
	 * values, or any other code, the result is null and getText falls back.
	 */
	private String formatText() {
		String result = null;
		if (attribute != null) {
			Resources r = ctx.getResources();
			switch (attribute.getCode()) {
			case "$ZONE_ARR":
				if (attribute.getValues().length >= 2) {
					result = r.getString(StringIds.zoneArrivalText, attribute.getValues()[0],
					        attribute.getValues()[1]);
				}
				break;
			// The three duration cases differ only in their format string; each parses the first
			// value with HciConverter.parseTime and formats it with the flag set to true.
			case "$DUR_ST":
				if (attribute.getValues().length >= 1) {
					result = r.getString(
					        StringIds.durationStText,
					        TextFormatter.formatDuration(
					                ctx,
					                HciConverter.parseTime(attribute.getValues()[0]),
					                true));
				}
				break;
			case "$DUR_W2C":
				if (attribute.getValues().length >= 1) {
					result = r.getString(
					        StringIds.durationW2cText,
					        TextFormatter.formatDuration(
					                ctx,
					                HciConverter.parseTime(attribute.getValues()[0]),
					                true));
				}
				break;
			case "$DUR_W2D":
				if (attribute.getValues().length >= 1) {
					result = r.getString(
					        StringIds.durationW2dText,
					        TextFormatter.formatDuration(
					                ctx,
					                HciConverter.parseTime(attribute.getValues()[0]),
					                true));
				}
				break;
			default:
				break;
			}
		}
		return result;
	}
}
