/*
 * Maps style categories to Android resource ids by scanning the generated R classes with
 * reflection, through one lazily created shared instance. The constructor collects drawable and
 * color constants whose names start with fixed prefixes into five tables keyed by field name. The
 * lookup helpers build a key from prefix, category and an optional _ODD suffix. applyLayout
 * combines these lookups with fresh scans of the boolean, integer and color resource classes and
 * pushes the results into the given DeviceUtils. Categories without matching entries get zero ids
 * or the default text color, or no setter call at all for the alignment settings.
 */
package de.talnolor.framework;

import android.util.Log;

import de.talnolor.android.vvw.R;

import java.lang.reflect.Field;
import java.util.Hashtable;

/**
 * Klasse zur Verwaltung (Hintergruende, Schrift, Farben...) von Elementen
 *
 * @see DeviceUtils
 */ 
public class LayoutManager
{
  /**
   * Singleton pattern
   */
  private static LayoutManager instance=null;
  
  
  /**
   * Each table maps a full resource field name, such as haf_drawable_X, to its id wrapped in an
   * Integer; four tables come from R.drawable and colors comes from R.color.
   */
  Hashtable drawables;
  Hashtable colors;
  Hashtable topDividers;
  Hashtable dividers;
  Hashtable verticalDividers;
  
  /**
   * Constructor - alle Eintraege werden per Reflection aus den Ressourcen gelesen
   */
  private LayoutManager()
  {
    drawables = new Hashtable();
    // getFields returns the public constants of the generated class, and getInt(null) works
    // because they are static.
    Field[] d = R.drawable.class.getFields();
    try          
    {            
      // If reading one field throws, this loop stops there and the remaining matches are missing
      // from this table only; the other tables are filled in their own try blocks.
      for (int i=0;i<d.length;i++)  
        if (d[i].getName().startsWith("haf_drawable"))
          drawables.put(d[i].getName(), new Integer(d[i].getInt(null)));        
    }    
    catch(Exception e)    
    {  
      Log.e("LayoutManager","kann Hintergrund nicht initialisieren",e);
    }
      
    
    colors = new Hashtable();
    Field[] c = R.color.class.getFields();
    try          
    {            
      for (int i=0;i<c.length;i++) 
        if (c[i].getName().startsWith("haf_color"))
          colors.put(c[i].getName(), new Integer(c[i].getInt(null))); 
    }    
    catch(Exception e)    
    {  
      Log.e("LayoutManager","kann Textfarbe nicht initialisieren",e);
    }
    
    // The drawable fields are read again for each prefix, and the prefixes keep the tables apart,
    // e.g. haf_tdivider_ names never land in dividers.
    topDividers = new Hashtable();
    d = R.drawable.class.getFields();
    try          
    {            
      for (int i=0;i<d.length;i++)  
        if (d[i].getName().startsWith("haf_tdivider"))
          topDividers.put(d[i].getName(), new Integer(d[i].getInt(null)));        
    }    
    catch(Exception e)    
    {  
      Log.e("LayoutManager","kann oberen Trenner nicht initialisieren",e);
    }
    
    dividers = new Hashtable();
    d = R.drawable.class.getFields();
    try          
    {            
      for (int i=0;i<d.length;i++)  
        if (d[i].getName().startsWith("haf_divider"))
          dividers.put(d[i].getName(), new Integer(d[i].getInt(null)));        
    }    
    catch(Exception e)    
    {  
      Log.e("LayoutManager","kann unteren Trenner nicht initialisieren",e);
    }
    
    verticalDividers = new Hashtable();
    d = R.drawable.class.getFields();
    try          
    {            
      for (int i=0;i<d.length;i++)  
        if (d[i].getName().startsWith("haf_vdivider"))
          verticalDividers.put(d[i].getName(), new Integer(d[i].getInt(null)));        
    }    
    catch(Exception e)    
    {  
      Log.e("LayoutManager","kann seitlichen Trenner nicht initialisieren",e);
    }
  }
  
  /**
   * Getter
   * 
   * @return die Instanz der Klasse
   */
  public static LayoutManager getInstance()
  {
    // The reflection scan runs when the first caller arrives; later calls return the same object.
    if (instance==null)
      instance = new LayoutManager();
    return instance;
  }
  
  
  /**
   * liefert  resourceId fuer den gewuenschten Hintergrund
   * 
   * @param category Kategorie
   * 
   * @param odd - gerade = false, ungerade = true
   * 
   * @return Id oder 0
   */
  public int getDrawableId(String category, boolean odd)
  {
    Integer i=null;
    int id=0;
    // For odd rows the _ODD variant is tried first, e.g. category LIST with odd=true tries
    // haf_drawable_LIST_ODD, then haf_drawable_LIST.
    if (odd)
    {
      i = ((Integer)drawables.get("haf_drawable_"+category+"_ODD"));
      if (i!=null)
        id = i.intValue();
    }
    // Even rows come here directly and only ever use the plain entry; with neither entry present
    // the result stays 0.
    if (id==0)
    {
      i = ((Integer)drawables.get("haf_drawable_"+category));
      if (i!=null)
        id = i.intValue();
    }
    return (id);
  }
  
  /**
   * Liefert die Farbe fuer Text
   * @param category Kategorie
   */
  private int getColorId(String category)
  {    
    // A missing category falls back to the color resource haf_color_TA_DEF, never to 0.
    Integer i = ((Integer)colors.get("haf_color_"+category));
    if (i!=null)    
      return (i.intValue());    
    else    
      return (R.color.haf_color_TA_DEF);  
  }
  
  private int getTopDividerId(String category, boolean odd)
  {    
    // Dividers have no plain fallback: odd rows consult only the _ODD entry, so a category with
    // just haf_tdivider_X yields 0 on odd rows.
    Integer i = ((Integer)topDividers.get("haf_tdivider_"+category + (odd?"_ODD":"")));
    if (i!=null)    
      return (i.intValue());    
    else    
      return (0);
  }

  private int getDividerId(String category, boolean odd)
  {    
    // Same parity-exact lookup as the top divider.
    Integer i = ((Integer)dividers.get("haf_divider_"+category + (odd?"_ODD":"")));
    if (i!=null)    
      return (i.intValue());    
    else    
      return (0);
  }
  
  private int getVerticalDividerId(String category)
  {    
    // Vertical dividers ignore row parity.
    Integer i = ((Integer)verticalDividers.get("haf_vdivider_"+category));
    if (i!=null)    
      return (i.intValue());    
    else    
      return (0);
  }

  
  /**
   * setzt Hintergrundbild, Schriftart, Style etc. fuer den uebergebenen View
   * 
   * @param dev DeviceUtils
   * @param category Kategorie
   * @param odd ungerade Zeile
   */
  public void applyLayout(DeviceUtils dev, String category, boolean odd)
  {
    // The table ids are resolved up front but handed to the view only at the end, after the
    // alignment settings.
    int bgId = getDrawableId(category,odd);
    int colorId = getColorId(category);
    int topDividerId = getTopDividerId(category,odd);
    int dividerId = getDividerId(category,odd);
    int vdividerId = getVerticalDividerId(category);
    
    try    
    {
      // Each setting scans the resource class anew and stops at the first field named prefix plus
      // category; with no match the setter is not called and the view keeps its current value.
      Field[] b = R.bool.class.getFields();
      for (int i=0;i<b.length;i++) 
      {
        if (b[i].getName().equals("haf_fillContent_"+category))
        {
          // getInt reads the R constant, i.e. the resource id of the boolean, and that id is what
          // setFillContent receives.
          dev.setFillContent(b[i].getInt(null));
          break;
        }            
      }
    }
    catch(Exception e)
    {
      Log.e("LayoutManager.setLayout","kann Ausrichtung nicht setzen <"+category+"> ",e);
    }
    
    try    
    {
      Field[] b = R.bool.class.getFields();
      for (int i=0;i<b.length;i++) 
      {
        if (b[i].getName().equals("haf_gravityLeft_"+category))
        {
          dev.setGravityLeft(b[i].getInt(null));
          break;
        }            
      }
    }
    catch(Exception e)
    {
      Log.e("LayoutManager.setLayout","kann Ausrichtung nicht setzen <"+category+"> ",e);
    }
    
    /**
     * Ausrichtung der Checkbox
     */
    if (dev instanceof CheckBoxArea)
    {
      // Only checkbox areas get this setting; for other views haf_alignCheckbox_ is never looked
      // up.
      try    
      {
        Field[] b = R.integer.class.getFields();
        for (int i=0;i<b.length;i++)         
        {
          if (b[i].getName().equals("haf_alignCheckbox_"+category))
          {
            int align = b[i].getInt(null);
            ((CheckBoxArea)dev).setAlignment(align);
            break;
          }            
        }
      }
      catch(Exception e)
      {
        Log.e("LayoutManager.setLayout","kann Ausrichtung von CheckBox nicht setzen <"+category+"> ",e);
      }
    }
    
    try    
    {
      Field[] b = R.bool.class.getFields();
      for (int i=0;i<b.length;i++) 
      {
        if (b[i].getName().equals("haf_alignVertical_"+category))
        {
          dev.setAlignVertical(b[i].getInt(null));
          break;
        }            
      }
    }
    catch(Exception e)
    {
      Log.e("LayoutManager.setLayout","kann Ausrichtung nicht setzen <"+category+"> ",e);
    }
    
    try    
    {
      Field[] b = R.integer.class.getFields();
      for (int i=0;i<b.length;i++) 
      {
        if (b[i].getName().equals("haf_alignText_"+category))
        {
          dev.setTextAlignment(b[i].getInt(null));
          break;
        }            
      }
    }
    catch(Exception e)
    {
      Log.e("LayoutManager.setLayout","kann Ausrichtung nicht setzen <"+category+"> ",e);
    }

    // Failures for the icon alignments and the icon color are dropped without logging, unlike the
    // settings above.
    try    
    {
      Field[] b = R.integer.class.getFields();
      for (int i=0;i<b.length;i++) 
      {
        if (b[i].getName().equals("haf_alignLeftIcons_"+category))
        {
          dev.setLeftIconAlignment(b[i].getInt(null));
          break;
        }            
      }
    }
    catch(Exception e){}
    
    try
    {
     Field[] b = R.integer.class.getFields();
      for (int i=0;i<b.length;i++) 
      {
       if (b[i].getName().equals("haf_alignRightIcons_"+category))
       {
         dev.setRightIconAlignment(b[i].getInt(null));
          break;
       }            
      }
    }
    catch(Exception e){}

    /**
     * Farbe fuer Icons
     *
     */
    try
    {
      // haf_imcolor_ names are searched in R.color directly, not in the colors table, because they
      // do not start with haf_color.
      Field[] b = R.color.class.getFields();
       for (int i=0;i<b.length;i++) 
       {
          if (b[i].getName().equals("haf_imcolor_"+category))
          {
          dev.setIconColor(b[i].getInt(null));
          break;
        }
        }
      }
      catch(Exception e){}

    // Applied last; zero ids from the lookups are passed on unchanged.
    dev.setBackgroundId(bgId);
    dev.setColorId(colorId);
    dev.setTopDividerId(topDividerId);
    dev.setDividerId(dividerId);
   
    dev.setVerticalDividerId(vdividerId);
  }
  
  

}
