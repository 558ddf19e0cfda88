package net.welvelix.parser.iq;

/**
 * Reads the detail of a custom gift; the reply has the layout CustomGiftParser reads.
 */
public class CustomGiftDetailParser extends CustomGiftParser {
}
