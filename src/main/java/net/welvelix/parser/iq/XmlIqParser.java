/*
 * Gives IqParseListener's tag callbacks a second name, XmlIqParser.IListener, with no added
 * methods.
 */
package net.welvelix.parser.iq;

/**
 * Holds the tag callbacks under the name the parsers built on it implement.
 */
public interface XmlIqParser {

    interface IListener extends IqParseListener {
    }
}
