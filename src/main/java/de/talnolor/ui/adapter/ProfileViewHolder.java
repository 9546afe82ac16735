/*
 * Caches the name text view of a profile row so reused rows skip the lookup.
 */
package de.talnolor.ui.adapter;

import android.widget.TextView;

class ProfileViewHolder
{
	TextView nameView;
}
