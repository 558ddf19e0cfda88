/*
 * Adds a protected msg field to BaseIqParser for its subclasses.
 */
package net.welvelix.parser.iq;

/**
 * The EventCallback parser base under the name its subclasses extend; besides BaseIqParser it keeps
 * the description an error reply carries.
 */
public class EventIqParser extends BaseIqParser {
    protected String msg;
}
