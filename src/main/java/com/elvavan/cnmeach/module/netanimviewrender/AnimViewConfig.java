/*
 * Gson-shaped model of the animation catalogue, held in one shared static instance from which
 * RenderView reads list. Each List entry describes one animation: its ids, its path flag, three
 * caption templates (text1–text3) and the Part entries to lay out. Each Part carries a kind, x and
 * y, a rotation and comma-separated frame file names.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import com.google.gson.annotations.SerializedName;

public class AnimViewConfig {

    public static AnimViewConfig animViewConfig = new AnimViewConfig();

    public static AnimViewConfig getAnimViewConfigInstance() {
        return animViewConfig;
    }

    public String down_host;
    public java.util.List<List> list;

    public Anime anime;
    public Part part;

    public static class Anime {
        /**
         * Gson maps the JSON keys "1", "2" and "3" onto these fields, because a Java field name
         * cannot start with a digit.
         */
        @SerializedName("1")
        public String value1;
        @SerializedName("2")
        public String value2;
        @SerializedName("3")
        public String value3;
    }

    public static class Part {
        public String body;
        public String license;
        public String other;
        public String pet;
        public String text;
        public String windshield;
    }


    public static class List {

        public static class Part {
            public String deg;
            public String filename;
            public String part;
            public String val;
            public String x;
            public String y;
        }
        public String ani_id;
        public String ani_type_id;
        public String car_id;
        public String desc;
        public java.util.List<Part> part;
        public String path;
        public String props_name;
        public String text1;
        public String text2;
        public String text3;
        public String zip;
    }
}
