/*
 * Orders subscription keys for a list. Subscriptions whose getCount() is positive come before
 * those where it is zero. Otherwise they are ordered by departure time of day, counted forward
 * from the owner's routeData time. Each comparison loads both subscriptions from
 * SubscriptionStore.
 */
package de.talnolor.notification.old;

import java.util.Comparator;

import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscription.Subscription;

class DepartureComparator implements Comparator {

    final PushAlarmView owner;

    DepartureComparator(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareDeparture((String) first, (String) second);
    }

    public int compareDeparture(String first, String second) {
        Subscription subscription0 = SubscriptionStore.load(
                this.owner.environment.getContext(), first);
        Subscription subscription1 = SubscriptionStore.load(
                this.owner.environment.getContext(), second);
        if ((subscription0.getCount() > 0) && (subscription1.getCount() == 0)) {
            return -1;
        } else if ((subscription0.getCount() == 0)
                && (subscription1.getCount() > 0)) {
            return 1;
        } else {
            ConnectionRequest conReq0 = subscription0.getRoute();
            ConnectionRequest conReq1 = subscription1.getRoute();
            // 比较出发时间
            DateTime dateTime0 = conReq0.getDateTime();
            DateTime dateTime1 = conReq1.getDateTime();
            // Java's % keeps the sign, so adding 1440 and taking % again maps each difference into
            // 0..1439. Example: with reference 23:00 (1380), a 01:00 departure (60) gives 120 and
            // a 23:20 departure (1400) gives 20, so 23:20 sorts first.
            int time = this.owner.routeData.getTimeInMinutes() % 1440;
            int i = ((dateTime0.getTimeInMinutes() - time) % 1440 + 1440) % 1440;
            int j = ((dateTime1.getTimeInMinutes() - time) % 1440 + 1440) % 1440;
            return i - j;
        }
    }

}
