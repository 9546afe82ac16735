package de.talnolor.app;

import android.util.Log;

import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.util.AndroidUtils;

import java.util.Stack;

/**
 * Applies one fragment switch to a named back stack. Mode 7 keeps current, 9 removes current as
 * well, and 12 clears the stack. Any other mode is accepted only when next is already known on the
 * stack.
 */
class BackStackUpdater implements Runnable
{
	final TalnolorBaseApp app;
	final String stackKey;
	final TalnolorFragment current;
	final TalnolorFragment next;
	final int mode;

	/**
	 * Erzeugt einen neuen Runnable zum Versetzen von Fragments auf den Backstacks
	 *
	 * @param caller   der Aufrufer (Referenz auf das TalnolorBaseApp)
	 * @param stackKey der Key des Stacks, auf den eine Operation vollzogen werden soll
	 * @param current  das aktuelle Fragment
	 * @param next     das naechste Fragment
	 * @param mode     die Art des Umschaltens
	 */
	BackStackUpdater(TalnolorBaseApp caller, String stackKey, TalnolorFragment current, TalnolorFragment next, int mode)
	{
		this.app = caller;
		this.stackKey = stackKey;
		this.current = current;
		this.next = next;
		this.mode = mode;
	}

	@Override
	public void run()
	{
		String backStackName = this.stackKey;
		TalnolorFragment currenzt = this.current;
		TalnolorFragment nekzt = this.next;

		// no dialogs here
		if (nekzt instanceof NullViewFragment)
		{
			throw new IllegalArgumentException("next is dialog");
		}

		// no null here
		if (nekzt == null)
		{
			throw new IllegalArgumentException("added next with null");
		}

		//use default Stack if none given
		if (backStackName == null)
		{
			backStackName = app.currentStackName;
		}

		//neuen Stack anlegen, falls noch keiner existiert
		if (!app.stacksByName.containsKey(backStackName))
		{
			// A stack created here starts with next alone, so a current fragment cannot belong to
			// it.
			if (currenzt != null)
			{
				throw new IllegalArgumentException("current set with empty stack");
			}
			Stack<TalnolorFragment> locStack = new Stack<TalnolorFragment>();
			locStack.push(nekzt);
			app.stacksByName.put(backStackName, locStack);
		}
		else
		{
			Stack<TalnolorFragment> locStack = app.stacksByName.get(backStackName);

			// In debug builds only, an empty livemap stack is seeded with the map fragment that
			// HideProgressTask creates.
			if (AndroidUtils.debugEnabled && backStackName.equals("livemap") && locStack.isEmpty())
			{
				locStack.push(app.mapFragment);
			}

			// liegt next bereits auf dem Stack?
			int count = 0;
			boolean known = false;
			// next counts as known if current is null, or if next is current and on the stack.
			// Otherwise the scan runs from the bottom up to current, so next counts only when it
			// lies below current. Mode 12 never reuses an entry.
			if (locStack.contains(nekzt) && mode != 12)
			{
				if (currenzt == null || (nekzt == currenzt && locStack.contains(currenzt)))
				{
					known = true;
				}
				else
				{
					while (count < locStack.size() && locStack.get(count) != currenzt)
					{
						if (locStack.get(count++) == nekzt)
						{
							known = true;
						}
					}
				}
			}

			if (known && mode != 12)
			{
				//bis zu next zurueckgehen
				while (locStack.peek() != nekzt)
				{
					locStack.pop();
				}
				app.pendingResult = 2;
			}
			else
			{
				//wir springen irgendwo hin, korrektes currenzt finden wenn keines auf dem Stack
				if (currenzt != null && locStack.contains(currenzt) == false)
				{
					// If current is not on the stack, a dialog-showing next is displayed directly
					// and the stack is left untouched.
					if (nekzt.getShowsDialog())
					{
						app.showFragmentOnUi(nekzt);
						return;
					}

					// An unknown current is tolerated only on the mobility map stack.
					if (!app.isMobilityMapStack(app.getCurrentStackName()))
					{
						//Debug-Ausgabe fuer die Fehlersuche
						Log.e("TALNOLOR View", "error with current:" + currenzt + ", next:" + nekzt + ", stack: " + app
								.getCurrentStackName());
						String currentName = currenzt != null ? currenzt.getClass().getCanonicalName() : null;
						String nextName = nekzt != null ? nekzt.getClass().getCanonicalName() : null;
						throw new IllegalArgumentException("current not found on stack (" + app.getCurrentStackName() +
								"):" + currentName + ", " +
								"next:" + nextName
						);
					}

				}
				// Without a current, the top of the stack is treated as current.
				if (currenzt == null && !locStack.empty())
				{
					currenzt = locStack.peek();
				}

				// back/close
				switch (mode)
				{
					case 7: // bis zum aktuellen Fragment abbauen
						// pendingResult is 1 if nothing was popped and 4 once anything was
						// removed. The reuse path sets 2.
						app.pendingResult = 1;
						while (!locStack.empty() && locStack.peek() != currenzt)
						{
							locStack.pop();
							app.pendingResult = 4;
						}
						break;
					case 9: // bis einschliesslich des aktuellen Fragments abbauen
						// If current is not on the stack, this empties it completely.
						while (!locStack.empty())
						{
							if (locStack.pop() == currenzt)
							{
								break;
							}
						}
						app.pendingResult = 4;
						break;
					case 12: // Stack leeren
						locStack.clear();
						app.pendingResult = 4;
						break;
					default:
						throw new IllegalArgumentException("no such mode supported: " + mode);
				}

				// After modes 7, 9 and 12, next always ends up on top.
				locStack.push(nekzt);
			}
		}
	}

}
