/*
 * Hands out increasing integer ids from one counter shared by the whole process.
 */
package util;

import java.util.concurrent.atomic.AtomicInteger;

public class AppUtils {
    /** Starts at the current time in seconds, so ids stay apart across runs. */
    private static final AtomicInteger lastId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    /** A new id for an alarm, also the request code of its broadcast. */
    public static int generateId() {
        // incrementAndGet makes each id one above the last, even across threads; a counter
        // starting at 1000 gives 1001 first.
        return lastId.incrementAndGet();
    }
}
