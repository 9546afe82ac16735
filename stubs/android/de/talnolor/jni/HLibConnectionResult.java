// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// the kernel's connection result. All connections of the search are computed at once and handed
// out as a window that grows with loadMore. Status 0: none found, 1: more can be loaded, 3: all
// loaded.
package de.talnolor.jni;

import java.util.List;

public class HLibConnectionResult {
	private final List<HLibConnection> all;
	private int first, end;

	HLibConnectionResult(List<HLibConnection> all, int first, int end) {
		this.all = all;
		this.first = first;
		this.end = end;
	}

	boolean loadMore(boolean forward) {
		if (forward && end < all.size()) {
			end++;
		} else if (!forward && first > 0) {
			first--;
		} else {
			return false;
		}
		return true;
	}

	public int getStatus() {
		return first == end ? 0 : first == 0 && end == all.size() ? 3 : 1;
	}

	public int getConnectionCount() {
		return end - first;
	}

	public HLibConnection getConnection(int position) {
		return all.get(first + position);
	}
}
