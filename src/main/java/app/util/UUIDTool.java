/*
 * Hands out ids made by IdGenerator.newId.
 */
package app.util;

/**
 * The AI pages' id source; the ids come from IdGenerator.
 */
public class UUIDTool {

    public static String createUUID() {
        return IdGenerator.newId();
    }
}
