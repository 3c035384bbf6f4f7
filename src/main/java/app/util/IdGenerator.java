/*
 * Every id method forwards to newId, so all ids share one random source and one format.
 */
package app.util;

import java.util.UUID;

/**
 * New ids for events, calendars, tasks, files and requests: 32 lower-case hex digits.
 */
public class IdGenerator {

    public static String newId() {
        // A random UUID prints as 36 characters with four hyphens, and removing them leaves the 32
        // digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateId() {
        return newId();
    }

    public static String generate() {
        return newId();
    }

    public static String nextId() {
        return newId();
    }

    public static String generateUuid() {
        return newId();
    }
}
