package net.welvelix.parser.iq;

/**
 * Reads the result of a finished share; the reply has the layout ShareUnlockParser reads.
 */
public class ShareDoneParser extends ShareUnlockParser {
}
