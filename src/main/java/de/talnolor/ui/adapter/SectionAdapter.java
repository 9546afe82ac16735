/*
 * Realtime adapter whose rows are a flat Message2 list that a SectionLoader builds from the
 * current MessageList. setData passes the data to the superclass, then reloadItems replaces the
 * whole list and calls onItemsLoaded so subclasses can react. getCount and reloadItems synchronize
 * on the adapter.
 */
package de.talnolor.ui.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;

public abstract class SectionAdapter<T extends MessageList> extends BaseRealtimeAdapter<T> {
  protected List<Message2> items = new ArrayList<>();
  protected SectionLoader loader;

  public SectionAdapter(Context context, T data, SectionLoader loader) {
    super(context, data);
    this.loader = loader;
  }

  @Override
  public synchronized void setData(T data) {
    super.setData(data);
    reloadItems();
  }

  @Override
  public Message2 getItem(int position) {
    return items.get(position);
  }

  @Override
  public synchronized int getCount() {
    return this.items.size();
  }

  protected synchronized void reloadItems() {
    this.items = loader.loadItems(data);
    onItemsLoaded();
  }

  protected abstract void onItemsLoaded();

}
