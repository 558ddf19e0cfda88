package net.welvelix.parser.iq;

/**
 * Reads the user recommended after two minutes without reply; the reply has the layout ChatTwoNoReplyParser reads.
 */
public class ChatRecommendUserParser extends ChatTwoNoReplyParser {
}
