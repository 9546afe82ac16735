/*
 * Receives the answer from the live map hint dialog and records an opt-out when the user picks the
 * second button.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.ui.editors.DialogResultCallback;

class HintDialogListener implements DialogResultCallback
{
	final LiveMapHintDialog owner;

	HintDialogListener(LiveMapHintDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancelled()
	{
	}

	@Override
	public void onConfirmed(boolean positive)
	{
		// In LiveMapHintDialog the negative label is the "don't show again" text, so only that
		// answer stores the flag; cancelling or confirming positively leaves it unset.
		if (!positive)
		{
			owner.markDontShowAgain();
		}
	}
}
