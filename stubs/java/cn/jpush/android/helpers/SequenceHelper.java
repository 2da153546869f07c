package cn.jpush.android.helpers;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;

/**
 * Stand-in for the JPush SDK's record of shown notification ids, oldest first, so that the
 * service can keep the number of push notifications under its limit.
 */
public final class SequenceHelper {

    private static final ArrayDeque<Integer> IDS = new ArrayDeque<Integer>();

    private SequenceHelper() {
    }

    public static synchronized void add(int id) {
        IDS.addLast(id);
    }

    public static synchronized boolean contains(int id) {
        return IDS.contains(id);
    }

    public static synchronized int getCount() {
        return IDS.size();
    }

    /** Removes and answers the oldest id, 0 when there is none. */
    public static synchronized int pollOldest() {
        Integer id = IDS.pollFirst();
        return id == null ? 0 : id;
    }

    public static synchronized void retain(Collection<Integer> shown) {
        for (Iterator<Integer> it = IDS.iterator(); it.hasNext(); ) {
            if (!shown.contains(it.next())) {
                it.remove();
            }
        }
    }

    public static synchronized void clear() {
        IDS.clear();
    }
}
