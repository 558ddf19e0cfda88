package net.welvelix.parser.iq;

/**
 * Reads the prop an opened organisation box gives; the reply has the layout PropsParser reads.
 */
public class OrgBoxOpenParser extends PropsParser {
}
