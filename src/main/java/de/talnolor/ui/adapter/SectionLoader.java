/*
 * Strategy that turns a MessageList into the flat rows a SectionAdapter shows.
 */
package de.talnolor.ui.adapter;

import java.util.List;

import de.talnolor.data.Message2;
import de.talnolor.data.MessageList;

interface SectionLoader {
  List<Message2> loadItems(MessageList messageList);
}
