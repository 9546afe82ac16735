/*
 * Applies the train position mode picked in the dialog, notifies the settings listener and
 * refreshes the button summary.
 */
package de.talnolor.maps.fragment2;

import android.content.DialogInterface;

import de.talnolor.data.TalnolorDataTypes.ZugPosMode;

class TrainPosModeClickListener implements DialogInterface.OnClickListener
{
	final ProductFilterTab owner;

	TrainPosModeClickListener(ProductFilterTab owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		ZugPosMode[] modes = owner.provider.mapSettings.parseZugPosModes();
		// The index maps back into a fresh parseZugPosModes result, in the same order as the
		// labels; a null array or an index past its end is ignored.
		if ((modes != null) && (which < modes.length))
		{
			owner.provider.mapSettings.setZugPosMode(modes[which]);
			owner.provider.mapSettings.notifyListener();
			if (owner.trainPosModeButton != null)
			{
				owner.trainPosModeButton.setSummaryText(owner.trainPosModeLabel(modes[which]));
			}
		}
	}
}
