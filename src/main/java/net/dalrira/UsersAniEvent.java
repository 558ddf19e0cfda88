/*
 * Models a response listing animations, each with icon, id, name and a string using flag,
 * alongside a request code. The outer object and its list are created eagerly, so callers can
 * iterate anis.ani without null checks unless it is reassigned.
 */
package net.dalrira;

import java.util.ArrayList;
import java.util.List;

public class UsersAniEvent {


    /**
     * 请求code
     */
    public int code;

    public Anis anis = new Anis();
    public static class Anis {
        public List<Ani> ani = new ArrayList<>();

        public static class Ani{
            public String icon;
            public String id;
            public String name;
            public String using;
        }
    }
}
