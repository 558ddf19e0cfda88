/*
 * Carries a response code plus one day activity's url, name and font.
 */
package net.dalrira;

public class DayActivityEvent {

    public DayActivity day_activity = new DayActivity();
    public int code;

    public static class DayActivity {
        public String url;
        public String name;
        public String font;
    }
}
