/*
 * Fills a new instance of clazz from an XML string by reflection. parse walks the pull-parser
 * events and, for every start tag, hands each attribute and the tag's immediate text to set. set
 * finds a field of that name anywhere up the class hierarchy and converts the string to the
 * field's type. The class needs a no-argument constructor, and parser errors propagate to the
 * caller.
 */
package com.elvavan.cnmeach.common.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;

/**
 * 把一段 XML 填进一个 bean: 与字段同名的属性和元素文字赋给该字段(字符串, 整数, 长整数, 真假值).
 */
public class BeanParser {

    public static <T> T parse(String xml, Class<T> clazz) throws Exception {
        T bean = clazz.newInstance();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // type carries the event already read, so a start tag reached by the parser.next() below
        // is handled on the next pass instead of being skipped.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; ) {
            if (type != XmlPullParser.START_TAG) {
                type = parser.next();
                continue;
            }
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                set(bean, parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            // The name is taken before next() moves past the start tag. Only text that immediately
            // follows the tag is assigned, so for <a><b>x</b></a> written without whitespace,
            // field a gets nothing and b gets x.
            String name = parser.getName();
            type = parser.next();
            if (type == XmlPullParser.TEXT) {
                set(bean, name, parser.getText());
            }
        }
        return bean;
    }

    private static void set(Object bean, String name, String value) {
        Field field = null;
        // Walks up the hierarchy so inherited fields are found; the most derived declaration of a
        // name wins.
        for (Class<?> c = bean.getClass(); c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 看父类
            }
        }
        if (field == null || value == null) {
            return;
        }
        try {
            field.setAccessible(true);
            Class<?> t = field.getType();
            if (t == String.class) {
                field.set(bean, value);
            } else if (t == int.class || t == Integer.class) {
                // Numbers are trimmed and fall back to 0 when unparsable. A field of any other
                // type, like a missing field or a null value, is left untouched.
                field.set(bean, SafeParser.parseIntOrDefault(value.trim(), 0));
            } else if (t == long.class || t == Long.class) {
                field.set(bean, SafeParser.parseLongOrDefault(value.trim(), 0L));
            } else if (t == boolean.class || t == Boolean.class) {
                field.set(bean, com.elvavan.cnmeach.common.util.alutils.BooleanParser.parseBoolean(value));
            }
        } catch (IllegalAccessException e) {
            // 不可写的字段跳过
        }
    }
}
