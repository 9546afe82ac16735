/*
 * Holds one tab's tag, fragment class and arguments; the fragment instance is the only field set
 * after construction.
 */
package de.talnolor.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo
{
	final String tag;
	private final Class<?> fragmentClass;
	private final Bundle arguments;
	Fragment fragment;

	TabInfo(String tag, Class<?> fragmentClass, Bundle arguments)
	{
		this.tag = tag;
		this.fragmentClass = fragmentClass;
		this.arguments = arguments;
	}
}
