/*
 * Lays out navigation preview pages for a connection. Page 0 is a start page, and each leg then
 * takes a run of pages. A Journey takes two, the second being its arrival. A GisLocation takes two
 * without steps or one per step otherwise, and other leg types take none. Most methods rebuild
 * this layout by summing countPages over the legs, mapping a page position to a leg index and an
 * index within that leg. Fragments built here read the listeners stored on the adapter.
 */
package de.talnolor.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.GisLocation;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;

public class NavigationPagerAdapter extends FragmentStatePagerAdapter {
    Connection connections;
    private AppEnvironment host;
    View.OnClickListener previousListener;
    View.OnClickListener nextListener;
    JourneyActionListener selectionListener;

    public NavigationPagerAdapter(AppEnvironment host, Connection connections) {
        super(host.getTalnolorApp().getSupportFragmentManager());
        this.host = host;
        this.connections = connections;
    }

    /**
     * Delegates to the default, which reports pages as unchanged, so existing pages are not
     * rebuilt on a data change.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result;
        if (position == 0) {
            result = new NavigationStartFragment(this);
        } else {
            // Example: with a Journey followed by a GisLocation of three steps, pages 1 and 2
            // belong to leg 0 and pages 3 to 5 to leg 1.
            Leg leg = connections.getLeg(getConnectionIndex(position));
            if (leg instanceof Journey) {
                result = createConnectionFragment ((Journey) leg, position);
            } else if (leg instanceof GisLocation) {
                result = createSectionFragment ((GisLocation) leg, position);
            } else {
                // A leg of any other type gets an empty placeholder page.
                result = new Fragment();
            }
        }
        return result;
    }

    private NavigationPreviewFragment createConnectionFragment(Journey j, int position) {
        int connectionIndex = getConnectionIndex(position);
        boolean firstSection = true;
        int start = 1;
        for (int i = 0; i < connections.getLegCount(); i++) {
            int pageCount = countPages(i);
            // Skips whole legs until reaching the one holding the position. For position 2 in the
            // example, leg 0 spans pages 1 to 2, so position minus start is 1 and the second page
            // is chosen.
            if (start + pageCount <= position) {
                start += pageCount;
            } else {
                if (position - start == 0) {
                    firstSection = true;
                } else {
                    firstSection = false;
                }
                break;
            }
        }

        // The first page shows section 0 and the second page the journey's last section. firstPage
        // is true whenever the index is 0, including the second page of a one-section journey.
        int sectionIndex = firstSection ? 0 : j.getSectionCount() - 1;

        return new NavigationPreviewFragment (this, host, position, connections, connectionIndex, sectionIndex, sectionIndex == 0);
    }

    public int getPagePosition(int legIndex, int sectionIndex) {
        // A leg index past the end maps to the last page.
        if (legIndex >= connections.getLegCount()) {
            return getCount() - 1;
        }
        int position = getConnectionStart(legIndex);
        // A Journey's sections above 0 map to its second page. A GisLocation's index is added as
        // an offset, so leg 1 with index 2 gives 3 + 2 = 5.
        if (connections.getLeg(legIndex) instanceof Journey && sectionIndex > 0) {
            position++;
        } else if (connections.getLeg(legIndex) instanceof GisLocation) {
            position += sectionIndex;
        }
        return position;
    }

    /**
     * Position of a leg's first page: 1 plus the pages of all earlier legs.
     */
    private int getConnectionStart(int legIndex) {
        int result = 1;
        for (int i = 0; i < legIndex; i++) {
            int pageCount = countPages(i);
            result += pageCount;
        }

        return result;
    }

    private NavigationPreviewFragment createSectionFragment(GisLocation leg, int position) {
        int connectionIndex = getConnectionIndex(position);
        int sectionIndex = -1;
        boolean pressPrevious = true;
        int start = 1;
        for (int i = 0; i < connections.getLegCount(); i++) {
            int pageCount = countPages(i);
            if (start + pageCount <= position) {
                start += pageCount;
            } else {
                // With steps, each page is one step, and the last page passes false for firstPage.
                // For example, position 5 gives index 5 - 3 = 2 and false. Without steps the index
                // stays -1, and only the first of the two pages passes true.
                if (leg.hasSteps()) {
                    sectionIndex = position - start;
                    if (position == start + pageCount - 1) {
                        pressPrevious = false;
                    }
                } else {
                    if (position - start == 0) {
                        pressPrevious = true;
                    } else {
                        pressPrevious = false;
                    }
                }
                break;
            }
        }

        return new NavigationPreviewFragment (this, host, position, connections, connectionIndex, sectionIndex, pressPrevious);
    }

    /**
     * True when the position is the first page of the leg containing it. False for later pages and
     * for positions past the end.
     */
    public boolean isConnectionEnd(int position) {
        boolean arrival = false;
        int start = 1;
        for (int i = 0; i < connections.getLegCount(); i++) {
            int pageCount = countPages(i);
            if (start + pageCount <= position) {
                start += pageCount;
            } else {
                if (position - start == 0) {
                    arrival = true;
                }
                break;
            }
        }

        return arrival;
    }

    /**
     * Counts the start page plus every leg's pages, which is 6 in the example.
     */
    @Override
    public int getCount() {
        // number of connections leg pages
        int result = 1;
        for (int i = 0; i < connections.getLegCount(); i++) {
            result += countPages(i);
        }
        return result;
    }

    /**
     * Returns 0 for leg types other than Journey and GisLocation, so such legs take no page.
     */
    private int countPages(int leg) {
        int result = 0;
        Leg classBased = connections.getLeg(leg);
        if (classBased instanceof Journey) {
            // journeys get a separate page for the arrival
            result = 2;
        } else if (classBased instanceof GisLocation) {
            GisLocation l = (GisLocation) classBased;
            result = !l.hasSteps() ? 2 : l.getSteps().size();
        }
        return result;
    }

    /**
     * Returns the first leg whose page run ends after the position. For position 4: 1 + 2 = 3,
     * then 3 + 3 = 6 > 4, so the result is leg 1. Positions past the last page give -1, and
     * position 0 gives leg 0.
     */
    public int getConnectionIndex(int position) {
        int start = 1;
        for (int i = 0; i < connections.getLegCount(); i++) {
            start += countPages(i);
            if (start > position) {
                return i;
            }
        }

        return -1;
    }

    /**
     * For a Journey this is a section index: 0 on its first page and the last section otherwise.
     * For a GisLocation it is the offset from the leg's first page, and for other leg types it is
     * -1.
     */
    public int getPageIndexInConnection(int position) {
        int leg = getConnectionIndex(position);
        Leg classBased = connections.getLeg(leg);
        if (classBased instanceof Journey) {
            if (isConnectionEnd(position)) {
                return 0;
            } else {
                return ((Journey) classBased).getSectionCount() - 1;
            }
        }

        if (classBased instanceof GisLocation) {
            return position - getConnectionStart(leg);
        }

        return -1;
    }

    /**
     * Only replaces the reference and does not notify the adapter itself.
     */
    public void setConnections(Connection connections) {
        this.connections = connections;
    }

    /**
     * Pages read these when their views are created, so pages built earlier keep whatever was set
     * at that time.
     */
    public void setNavigationListeners(View.OnClickListener previous, View.OnClickListener next) {
        previousListener = previous;
        nextListener = next;
    }

    /**
     * Read at click time by PreviewClickListener, so a change applies to pages that already exist.
     */
    public void setSelectionListener(JourneyActionListener listener) {
        selectionListener = listener;
    }
}
