/*
 * Nests IqParseListener, adding nothing, so the tag callbacks can be named through
 * IqParserManager.
 */
package net.welvelix.parser.iq;

/**
 * Holds the tag callbacks under the name the parsers built on it implement.
 */
public interface IqParserManager {

    interface IqParseListener extends net.welvelix.parser.iq.IqParseListener {
    }
}
