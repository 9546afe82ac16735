package de.talnolor.maps.hint;

import de.talnolor.data.TalnolorDataTypes;

/**
 * This class represent a text to be displayed as information to the user
 */
public class MapHint {
	private TalnolorDataTypes.MapHintType type;
	private String text;

	/**
	 * Creates Hint
	 *
	 * @param text Hint text
	 */
	public MapHint(TalnolorDataTypes.MapHintType type, String text) {
		// Only the text has a getter; the type is stored alongside it.
		this.type = type;
		this.text = text;
	}

	/**
	 * Returns hint text.
	 */
	public String getText() {
		return text;
	}
}
