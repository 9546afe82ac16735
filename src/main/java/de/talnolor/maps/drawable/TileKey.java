package de.talnolor.maps.drawable;

import android.support.annotation.NonNull;

/**
 * Ordering agrees with equals, since both use name, level, column and row. name must be non-null
 * for equals, hashCode and compareKeys.
 */
public class TileKey implements Comparable {
	private final int level;
	private final int column;
	private final int row;
	private final String name;

	@Override
	public int compareTo(Object another) {
		// Passing anything that is not a TileKey throws ClassCastException.
		return compareKeys((TileKey) another);
	}

	public TileKey(String name, int level, int column, int row) {
		this.name = name;
		this.level = level;
		this.column = column;
		this.row = row;
	}

	public int getLevel() {
		return level;
	}

	public int getColumn() {
		return column;
	}

	public int getRow() {
		return row;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name + "/" + level + "/" + column + "/" + row;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null || !(obj instanceof TileKey)) {
			return false;
		} else {
			TileKey other = (TileKey) obj;
			return this.name.equals(other.name)
					&& this.level == other.level
					&& this.column == other.column
					&& this.row == other.row;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same four fields as equals, so equal keys hash alike. For example, with name
		// hash 0 at 0/0/0 the result is 17*37*37*37*37. Int overflow just wraps.
		return 17 * (name.hashCode() + 37) * (level + 37) * (column + 37) * (row + 37);
	}

	/**
	 * Compares this TileKey with the specified TileKey by name, then
	 * level, column and row.
	 *
	 * @param key the key to compare this key with.
	 * @return a negative value if this key is smaller than the passed key,
	 * 		zero if both are equal, a positive value otherwise.
	 */
	public int compareKeys(@NonNull TileKey key) {
		if (!this.getName().equals(key.getName())) {
			return this.getName().compareTo(key.getName());
		} else if (this.getLevel() != key.getLevel()) {
			return this.getLevel() - key.getLevel();
		} else if (this.getColumn() != key.getColumn()) {
			return this.getColumn() - key.getColumn();
		} else {
			return this.getRow() - key.getRow();
		}
	}
}
