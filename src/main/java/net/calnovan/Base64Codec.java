/*
 * Encodes bytes to Base64 text and decodes that text back to bytes. encodeTo turns each 3-byte
 * group into four alphabet characters, adds a CRLF after every 15 groups, and pads a 1- or 2-byte
 * tail with '='. decode skips whitespace before each 4-character group, so the line breaks that
 * encodeTo inserts decode back to the same bytes.
 */
package net.calnovan;

import java.io.ByteArrayOutputStream;

public class Base64Codec {

	public static String encode(final byte[] data) {

		return encodeTo(data, 0, data.length, null).toString();
	}

	/**
	 * The index is the 6-bit value, so ALPHABET[0] is 'A' and ALPHABET[63] is '/'; decodeChar is
	 * its inverse.
	 */
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
	        .toCharArray();

	public static StringBuffer encodeTo(final byte[] data, int start, int length,
	        StringBuffer buf) {
		if (buf == null) {
			buf = new StringBuffer(data.length * 3 / 2);
		}

		// This is the last index at which a full 3-byte group can start. Example: start 0 and
		// length 7 give end 4, so groups begin at 0 and 3, and d ends at 6, which is
		// start+length-1, so the one-byte tail branch runs. Length 0 runs no group and no tail, so
		// nothing is appended.
		final int end = start + length - 3;
		// a line break after every 15 groups (60 characters)
		final int newlineThreshold = 15;
		int c = 0;
		int d = start;
		for (int i = 0; d <= end; d += 3) {
			final int t = (data[d] & 0xFF) << 16 | (data[d + 1] & 0xFF) << 8
			        | (data[d + 2] & 0xFF);

			buf.append(ALPHABET[(t >> 18) & 0x3f]);
			buf.append(ALPHABET[(t >> 12) & 0x3f]);
			buf.append(ALPHABET[(t >> 6) & 0x3f]);
			buf.append(ALPHABET[(t) & 0x3f]);

			// A CRLF follows every 15th group, including the last group when the group count is a
			// multiple of 15, so 45 input bytes end with CRLF.
			if (++i >= newlineThreshold) {
				buf.append("\r\n");
				i = 0;
			}
		}

		if (d == start + length - 2) {
			final int t = (data[d] & 0xFF) << 16 | (data[d + 1] & 0xFF) << 8;

			buf.append(ALPHABET[(t >> 18) & 0x3f]);
			buf.append(ALPHABET[(t >> 12) & 0x3f]);
			buf.append(ALPHABET[(t >> 6) & 0x3f]);
			buf.append("=");
		} else if (d == start + length - 1) {
			final int t = (data[d] & 0xFF) << 16;

			buf.append(ALPHABET[(t >> 18) & 0x3f]);
			buf.append(ALPHABET[(t >> 12) & 0x3f]);
			buf.append("==");
		}

		return buf;
	}

	static int decodeChar(final char c) {
		// '=' decodes as 0, so padding adds no bits; any other character outside the alphabet,
		// including a space, throws.
		switch (c) {
		default:
			throw new RuntimeException(String.valueOf("unexpected code: ")
			        + c);

		case 65: // 'A'
		case 66: // 'B'
		case 67: // 'C'
		case 68: // 'D'
		case 69: // 'E'
		case 70: // 'F'
		case 71: // 'G'
		case 72: // 'H'
		case 73: // 'I'
		case 74: // 'J'
		case 75: // 'K'
		case 76: // 'L'
		case 77: // 'M'
		case 78: // 'N'
		case 79: // 'O'
		case 80: // 'P'
		case 81: // 'Q'
		case 82: // 'R'
		case 83: // 'S'
		case 84: // 'T'
		case 85: // 'U'
		case 86: // 'V'
		case 87: // 'W'
		case 88: // 'X'
		case 89: // 'Y'
		case 90: // 'Z'
			return c - 65;

		case 97: // 'a'
		case 98: // 'b'
		case 99: // 'c'
		case 100: // 'd'
		case 101: // 'e'
		case 102: // 'f'
		case 103: // 'g'
		case 104: // 'h'
		case 105: // 'i'
		case 106: // 'j'
		case 107: // 'k'
		case 108: // 'l'
		case 109: // 'm'
		case 110: // 'n'
		case 111: // 'o'
		case 112: // 'p'
		case 113: // 'q'
		case 114: // 'r'
		case 115: // 's'
		case 116: // 't'
		case 117: // 'u'
		case 118: // 'v'
		case 119: // 'w'
		case 120: // 'x'
		case 121: // 'y'
		case 122: // 'z'
			return (c - 97 + 65 - 65) + 26;

		case 48: // '0'
		case 49: // '1'
		case 50: // '2'
		case 51: // '3'
		case 52: // '4'
		case 53: // '5'
		case 54: // '6'
		case 55: // '7'
		case 56: // '8'
		case 57: // '9'
			return ((c - 48 + 65 - 65) + 26 + 26);

		case 43: // '+'
			return 62;

		case 47: // '/'
			return 63;

		case 61: // '='
			return 0;
		}
	}

	public static byte[] decode(final String in) {
		int start = 0;
		final int end = in.length();
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();

		do {
			// Only whitespace before a group is skipped. Every character inside a group must be in
			// the alphabet, and a trailing group shorter than four characters makes charAt throw.
			while (start < end && in.charAt(start) <= ' ') {
				start++;
			}
			if (start != end) {
				final int x = (decodeChar(in.charAt(start)) << 18)
				        + (decodeChar(in.charAt(start + 1)) << 12)
				        + (decodeChar(in.charAt(start + 2)) << 6)
				        + decodeChar(in.charAt(start + 3));

				// Example: "TWE=" gives x = 0x4D6100, so 0x4D and 0x61 are written, and decoding
				// stops at the '=' in the fourth position.
				bout.write((x >> 16) & 0xff);

				if (in.charAt(start + 2) != '=') {
					bout.write((x >> 8) & 0xff);
				} else {
					break;
				}
				if (in.charAt(start + 3) != '=') {
					bout.write(x & 0xff);
				} else {
					break;
				}

			} else {
				break;
			}
			start += 4;
		} while (true);

		return bout.toByteArray();
	}

}
