/*
 * Auto-complete field whose base class never starts filtering by itself. A DelayedTextWatcher
 * registered at construction reacts to edits, and filtering runs only through performFiltering.
 * When results arrive, the drop-down opens only for a focused field with at least one result.
 */
package de.talnolor.android;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.Timer;

public class DelayedAutoCompleteTextView extends AutoCompleteTextView
{
	/*------------------------------------------------------------------------------------------------------------------------------
	 *   Variablendeklarationen
	 *------------------------------------------------------------------------------------------------------------------------------*/
	
	protected long					filterDelay 	= 500;		// Filterverzögerung in Millisekunden
	
	Timer							filterTimer;
	
	/**
	 * When false, the drop-down stays closed whatever the result count.
	 */
	boolean 						showOnResults 	= true;
	
	/**
	 * This is created in the field initializer, which runs before the constructor body, so it
	 * exists when addTextChangedListener is called.
	 */
	private TextWatcher 			textWatcher 	= new DelayedTextWatcher(this);
	
	private int resultCount;


	/*------------------------------------------------------------------------------------------------------------------------------
	 *   Konstruktor
	 *------------------------------------------------------------------------------------------------------------------------------*/
	
	public DelayedAutoCompleteTextView(Context context)
	{
		super(context);
		addTextChangedListener(textWatcher);
	}
	
	
	/*------------------------------------------------------------------------------------------------------------------------------
	 *   Automatisches Filtern der Basisklasse unterbinden
	 *------------------------------------------------------------------------------------------------------------------------------*/
	
	@Override
	public boolean enoughToFilter()
	{
		// Always false, so the base class never filters while typing and filtering happens only
		// through explicit performFiltering calls.
		return false;
	}
	
	
	/*------------------------------------------------------------------------------------------------------------------------------
	 *   Wenn der Filtervorgang abgeschlossen wurde, wird der Bildschirm aktualisiert
	 *------------------------------------------------------------------------------------------------------------------------------*/
	
	/**
	 * Redeclared here so that DelayedFilterTask in this package can start the filtering.
	 */
	@Override
	protected void performFiltering(CharSequence text, int keyCode)
	{
		super.performFiltering(text, keyCode);
	}
	
	
	@Override
	public void onFilterComplete(int count)
	{
		// When the window is gone, the drop-down handling is skipped and resultCount keeps its old
		// value.
		if (getWindowVisibility() == View.GONE) {
			return;
		}
		
		// Zero results, or showOnResults set to false, closes the drop-down. Results arriving
		// without focus leave it as it is.
		if ( showOnResults && count > 0 ){
			if ( hasFocus() && hasWindowFocus() ){
				showDropDown();
			}
		}
		else{
			dismissDropDown();
		}
		
		resultCount = count;
	}
}
