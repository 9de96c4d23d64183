/*
 * Holds one process-wide mutable switch, false until some code sets it.
 */
package unnamed;

public class AppFlags {
    public static boolean enabled;
}
