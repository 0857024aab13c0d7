// Stand-in for UETool (on-screen UI inspector menu): keeps whether its menu is shown.
package me.ele.uetool;

public class UETool {
    public static boolean menuShown;

    /**
     * Shows no window and always returns true in this stub; the real call returns false without
     * overlay permission.
     */
    public static boolean showUETMenu() {
        menuShown = true;
        return true;
    }

    public static int dismissUETMenu() {
        menuShown = false;
        return 0;
    }
}
