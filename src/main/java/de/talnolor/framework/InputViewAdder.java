/*
 * Builds the text input row of a TextInputScreen and inserts it at the top of the owner's area
 * layout, storing each created view back into the owner's fields. In multi-line mode it places an
 * expanding edit field, an OK button and, only when the configuration enables adding, a plus
 * button in one horizontal row. Otherwise, if showInput is set, it adds a single full-width edit
 * field whose key events go to the owner. With neither flag set nothing is built. Any exception is
 * swallowed, so fields assigned before the failure stay set.
 */
package de.talnolor.framework;

import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import de.talnolor.android.ViewFactory;

/**
 * Hilfsklasse zum Hinzufuegen eines Eingabefelds inkl. zweier Knoepfe
 *
 */
class InputViewAdder implements Runnable 
{
  final TextInputScreen owner;

  InputViewAdder(TextInputScreen owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    try
    {
      if (owner.multiLine)
      {
        // The horizontal box keeps the field and its buttons on one line.
        LinearLayout hBox = new LinearLayout(owner.talnolorContext.getTalnolorApp());
        hBox.setOrientation(LinearLayout.HORIZONTAL);

        owner.inputField = 
          ViewFactory.createEditText2(owner.talnolorContext.getTalnolorApp(), owner.text, "< " + ResourceStrings.getString("SL_INPUT_INIT_HELP"));
        // Weight 1 lets the field take all width left after the buttons, which use weight 0 and
        // keep their natural size.
        hBox.addView(owner.inputField, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                     LayoutParams.WRAP_CONTENT,
                                                                     1)); 

        owner.okButton = ViewFactory.createButton(owner.talnolorContext.getTalnolorApp(), 
                                                  ResourceStrings.getString("CMD_OK"));
        hBox.addView(owner.okButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                   LayoutParams.WRAP_CONTENT,
                                                                   0)); 

        // The plus button is created and assigned to the owner even when the configuration leaves
        // it out of the row.
        owner.addButton = 
          ViewFactory.createButton(owner.talnolorContext.getTalnolorApp(), " + ");
          
        if (owner.talnolorContext.getConfig().isAddEnabled())
          hBox.addView(owner.addButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                      LayoutParams.WRAP_CONTENT,
                                                                      0)); 

        // Index 0 puts the row before any views already in the area layout.
        owner.areaLayout.addView(hBox, 0, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                                                        LayoutParams.WRAP_CONTENT));
      }
      else 
      if (owner.showInput)
      {   
        owner.inputField = 
          ViewFactory.createEditText(owner.talnolorContext.getTalnolorApp(), owner.text, 
                                       "< " + ResourceStrings.getString("SL_INPUT_INIT_HELP"));
        // Only the single-line field reports keys to the owner; the multi-line field gets no key
        // listener here.
        owner.inputField.setOnKeyListener(owner);
          
        /**
         * Das Eingabefeld kommt an die erste Stelle
         *
         */
        owner.areaLayout.addView(owner.inputField, 0, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                                         LayoutParams.WRAP_CONTENT));
      }
    }
    catch (Exception e)
    {
    }
  }
}
