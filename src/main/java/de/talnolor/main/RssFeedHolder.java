/*
 * Loads relation data for a journey request's start and target locations, fills the request's
 * still unset fields from that data once, and wraps the data in a ScheduleSequence built with mode
 * 2 for departure requests and mode 4 otherwise. updateData first asks the current sequence to
 * load near the given time. Only if that fails and RelationManager reports data stored for that
 * time does it reload the data and build a new sequence. updateData is synchronized, so its calls
 * replace feed and presenter one at a time.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.relation.RelationData;
import de.talnolor.framework.ResourceStrings;

public final class RssFeedHolder {
	private JourneyRequest settings;
	private AppEnvironment app;
	public RelationData feed;
	public ScheduleSequence presenter;

	public RssFeedHolder(AppEnvironment appEnvironment, JourneyRequest settings) throws Throwable {
		this.settings = settings;
		this.app = appEnvironment;

		try {
			feed = new RelationData(RelationManager.findRelationBytes(this.app, settings.getStartLocation(), settings.getTargetLocation(), (DateTime)null));
		} catch (Throwable t) {
			// Any load failure is rethrown as a plain Throwable whose message is the resource text
			// followed by the cause's message; the cause itself is not attached.
			throw new Throwable(ResourceStrings.getString("ERR_HC_DATA") + t.getMessage());
		}

		syncSettings(settings, feed);
		if (this.settings.getDeparture())
			presenter = new ScheduleSequence(feed, 2);
		else
			presenter = new ScheduleSequence(feed, 4);
	}

	public static void syncSettings(JourneyRequest savedStuff, RelationData relationData) {
		// The request is filled only while it is not complete, and it is marked complete on every
		// path through this block, so later calls leave it unchanged.
		if (!savedStuff.getComplete()) {
			String value;

			// Non-simple data sets type 0, the products field, the first via location and the bike
			// flag; simple data sets type 1, the products field, a single possible destination and
			// a text filter.
			if (!relationData.isSimple()) {
				savedStuff.setType(0);

				value = relationData.getName();
				// A value of "---" is skipped, so the request keeps whatever that field already
				// held.
				if (!value.equals("---"))
					savedStuff.setProductsField(value);

				value = relationData.getFirstName();
				if (!value.equals("---"))
					savedStuff.setViaLocation(0, new Location2(value, relationData.getFirstRef()));

				if (relationData.isBikeAllowed())
					savedStuff.setBikeAllowed(true);

				savedStuff.setComplete(true);

			} else if (relationData.isSimple()) {
				savedStuff.setType(1);
				value = relationData.getName();

				if (!value.equals("---"))
					savedStuff.setProductsField(value);

				if (!relationData.getSecondName().equals("---"))
					savedStuff.setPossibleDestinations(new Location2[]{
							new Location2("dummy", relationData.getSecondName())
					});

				if (!relationData.getSecondRef().equals("---"))
					savedStuff.setTextFilter(relationData.getSecondRef());
			}

			savedStuff.setComplete(true);
		}
	}

	public synchronized boolean updateData(DateTime dateTime) {
		boolean result = false;
		// The current sequence is reused whenever it can load near the requested time.
		if (presenter.loadNear(dateTime)) {
			result = true;
		} else {
			// New data is loaded only when it is stored for this time; otherwise the result stays
			// false.
			if (RelationManager.isStored(app, settings, dateTime)) {
				try {
					feed = new RelationData(RelationManager.findRelationBytes(app, settings.getStartLocation(), settings.getTargetLocation(), dateTime));
				} catch (Throwable t) {
					// On a load failure false is returned and the previous feed and presenter are
					// kept.
					return result;
				}

				if (settings.getDeparture())
					presenter = new ScheduleSequence(feed, 2);
				else
					presenter = new ScheduleSequence(feed, 4);

				result = presenter.loadNear(dateTime);
			}
		}

		return result;
	}

	public ScheduleSequence getPresenter() {
		return presenter;
	}
}
