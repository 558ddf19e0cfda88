/*
 * Turns a character stream into start-tag, end-tag and text events, one per next() call, keeping a
 * raw copy of every character read in buf. next() reads a tag's text while honouring quotes,
 * parseTag splits it into a name and attributes, and decode resolves the five predefined entities.
 * An empty element gives START_TAG and then, on the next call, a queued END_TAG. End of stream is
 * never an event: getNextCharacter throws EOFException.
 */
package net.calnovan;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

/**
 * A small pull reader over a stream of XML stanzas: start tags (with their attributes), end tags and
 * text, one event per next(). Everything read is kept in buf until the owner clears it.
 */
public class XmlReader {
	/**
	 * These match XmlPullParser's constants, which callers compare next() against, so the values
	 * must stay equal; next() never returns END_DOCUMENT.
	 */
	public static final int END_DOCUMENT = 1;
	public static final int START_TAG = 2;
	public static final int END_TAG = 3;
	public static final int TEXT = 4;

	/**
	 * Grows with every character read and shrinks only on unread; the owner truncates it after
	 * each stanza.
	 */
	public StringBuffer buf = new StringBuffer();
	private Reader reader;
	/**
	 * -1 means nothing is pushed back; getNextCharacter never returns -1, so the marker cannot
	 * clash with a real character.
	 */
	private int peek = -1;
	private int type;
	private String name;
	private String text;
	private String pendingEnd;
	private final HashMap<String, String> attributes = new HashMap<String, String>();

	public XmlReader(InputStream in) throws IOException {
		reader = new InputStreamReader(in, "UTF-8");
	}

	/** 读一个字符, 流结束时抛出EOFException */
	public int getNextCharacter() throws IOException {
		int c;
		if (peek != -1) {
			c = peek;
			peek = -1;
		} else {
			c = reader.read();
			if (c == -1) {
				throw new EOFException();
			}
		}
		buf.append((char) c);
		return c;
	}

	/**
	 * The next read returns c again, and c is removed from buf so it is not recorded twice.
	 */
	private void unread(int c) {
		peek = c;
		buf.setLength(buf.length() - 1);
	}

	/** 空元素 (&lt;a/&gt;) 先给出START_TAG, 再给出带着同样属性的END_TAG */
	public int next() throws IOException {
		text = null;
		// Second half of an empty element; attributes are left as they were.
		if (pendingEnd != null) {
			name = pendingEnd;
			pendingEnd = null;
			return type = END_TAG;
		}
		attributes.clear();
		while (true) {
			int c = getNextCharacter();
			// Whitespace between tags is dropped, so whitespace-only text is never an event and
			// text loses its leading blanks.
			while (c <= ' ') {
				c = getNextCharacter();
			}
			if (c != '<') {
				StringBuilder sb = new StringBuilder();
				while (c != '<') {
					sb.append((char) c);
					c = getNextCharacter();
				}
				// The '<' that ends the text belongs to the next tag.
				unread(c);
				name = null;
				text = decode(sb.toString());
				return type = TEXT;
			}
			c = getNextCharacter();
			// Declarations, comments and processing instructions are skipped up to the first '>'.
			if (c == '?' || c == '!') {
				while (getNextCharacter() != '>') {
				}
				continue;
			}
			boolean end = c == '/';
			StringBuilder tag = new StringBuilder();
			if (!end) {
				tag.append((char) c);
			}
			// A '>' inside a quoted value, as in <a t='x>y'>, does not end the tag.
			int quote = 0;
			while (true) {
				c = getNextCharacter();
				if (quote != 0) {
					if (c == quote) {
						quote = 0;
					}
				} else if (c == '\'' || c == '"') {
					quote = c;
				} else if (c == '>') {
					break;
				}
				tag.append((char) c);
			}
			String body = tag.toString().trim();
			if (end) {
				name = body;
				return type = END_TAG;
			}
			// For <a x='1'/> the body is "a x='1'/"; dropping the slash leaves "a x='1'", and the
			// END_TAG is queued.
			boolean empty = body.endsWith("/");
			if (empty) {
				body = body.substring(0, body.length() - 1);
			}
			parseTag(body);
			if (empty) {
				pendingEnd = name;
			}
			return type = START_TAG;
		}
	}

	private void parseTag(String body) {
		int i = 0, n = body.length();
		while (i < n && body.charAt(i) > ' ') {
			i++;
		}
		name = body.substring(0, i);
		while (i < n) {
			while (i < n && (body.charAt(i) <= ' ')) {
				i++;
			}
			// Parsing stops at the first attribute with no '=' or no closing quote; earlier ones
			// are kept.
			int eq = body.indexOf('=', i);
			if (eq < 0) {
				break;
			}
			String key = body.substring(i, eq).trim();
			int q = eq + 1;
			while (q < n && body.charAt(q) <= ' ') {
				q++;
			}
			if (q >= n) {
				break;
			}
			char quote = body.charAt(q);
			int close = body.indexOf(quote, q + 1);
			if (close < 0) {
				break;
			}
			attributes.put(key, decode(body.substring(q + 1, close)));
			i = close + 1;
		}
	}

	private static String decode(String s) {
		// &amp; goes last, so "&amp;lt;" becomes "&lt;", not "<".
		if (s.indexOf('&') < 0) {
			return s;
		}
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"")
				.replace("&amp;", "&");
	}

	public int getType() {
		return type;
	}

	/** 标签名; 文本事件时为null */
	public String getName() {
		return name;
	}

	public String getAttribute(String key) {
		return attributes.get(key);
	}

	public String getText() {
		return text;
	}

	public void close() {
		try {
			reader.close();
		} catch (IOException e) {
		}
	}
}
