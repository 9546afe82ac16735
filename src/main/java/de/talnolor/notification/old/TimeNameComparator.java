/*
 * Orders subscription keys by start station name ignoring case, then by destination name, then by
 * departure time of day counted forward from the owner's routeData time. Every comparison loads
 * both subscriptions from SubscriptionStore.
 */
package de.talnolor.notification.old;

import java.util.Comparator;

import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.util.StringCodec;

class TimeNameComparator implements Comparator {

    final PushAlarmView owner;

    TimeNameComparator(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareTimeName((String) first, (String) second);
    }

    public int compareTimeName(String first, String second) {
        Subscription subscription0 = SubscriptionStore.load(
                this.owner.environment.getContext(), first);
        Subscription subscription1 = SubscriptionStore.load(
                this.owner.environment.getContext(), second);
        // 比较出发地名称
        int i = StringCodec.compareIgnoreCase(subscription0.getRoute().getStart().getName(),
                subscription1.getRoute().getStart().getName());
        if (i == 0) {
            ConnectionRequest conReq0 = subscription0.getRoute();
            ConnectionRequest conReq1 = subscription1.getRoute();

            String time0 = conReq0.getTarget().getName();
            String time1 = conReq1.getTarget().getName();
            // 比较目的地名称
            int j = StringCodec.compareIgnoreCase(time0, time1);
            if (j == 0) {
                // 比较出发时间
                DateTime dateTime0 = conReq0.getDateTime();
                DateTime dateTime1 = conReq1.getDateTime();
                // The double modulo wraps negative differences into 0..1439. With reference 22:00
                // (1320), a 06:00 departure (360) gives 480 and 21:00 (1260) gives 1380, so the
                // earlier clock time sorts last.
                int time = this.owner.routeData.getTimeInMinutes() % 1440;
                int k = ((dateTime0.getTimeInMinutes() - time) % 1440 + 1440) % 1440;
                int l = ((dateTime1.getTimeInMinutes() - time) % 1440 + 1440) % 1440;
                j = k - l;
            }
            // i takes the destination result, or the time difference when the names also match.
            i = j;
        }
        return i;
    }

}
