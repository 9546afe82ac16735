/*
 * Abstract base for a view that draws the products of one section of a connection. setConnection
 * stores the connection and index, lets the subclass prepare its data in initData, and then
 * requests a redraw.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.data.Connection;

public abstract class ProductsView extends View
{
    Connection connection = null;
    /**
     * -1 until setConnection supplies a real section index.
     */
    int index = -1;

    public ProductsView(Context context)
    {
        this(context, null, 0);
    }

    public ProductsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ProductsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setConnection(Connection connection, int index)
    {
        this.connection = connection;
        this.index = index;
        // initData runs before invalidate so the redraw already uses the new connection and index.
        initData();
        invalidate();
    }

    /**
     * Subclasses derive their drawing data from connection and index here.
     */
    abstract protected void initData();

    abstract public int getIconHeight();
}
