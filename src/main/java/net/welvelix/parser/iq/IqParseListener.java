package net.welvelix.parser.iq;

/**
 * The tag callbacks of an IQ parser, by the name most parsers of this package use.
 */
public interface IqParseListener extends IQTagDispatcher.TagListener {
}
