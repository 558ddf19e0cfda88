// Stand-in server for the app (plain JDK): a small lenient XML element, reader and writer.
package standin.server;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One element: name, attributes in order, text and children. Written on one line, single-quoted. */
public final class Xml {
	public final String name;
	public final Map<String, String> attrs = new LinkedHashMap<>();
	public final List<Xml> children = new ArrayList<>();
	public String text = "";
	/** Set by the reader for an unclosed stream header. */
	boolean open;

	public Xml(String name) {
		this.name = name;
	}

	public Xml a(String key, Object value) {
		if (value != null) attrs.put(key, String.valueOf(value));
		return this;
	}

	public Xml add(Xml child) {
		if (child != null) children.add(child);
		return this;
	}

	/** Adds {@code <name>text</name>} when text is not null. */
	public Xml add(String childName, Object childText) {
		if (childText != null) children.add(new Xml(childName).t(String.valueOf(childText)));
		return this;
	}

	public Xml t(String text) {
		this.text = text == null ? "" : text;
		return this;
	}

	public String attr(String key) {
		return attrs.get(key);
	}

	/** First descendant (any depth) with the local name, or null. */
	public Xml find(String local) {
		for (Xml c : children) {
			if (local(c.name).equals(local)) return c;
			Xml f = c.find(local);
			if (f != null) return f;
		}
		return null;
	}

	/** Text of the first descendant with the local name, or null. */
	public String childText(String local) {
		Xml c = find(local);
		return c == null ? null : c.text.trim();
	}

	public List<Xml> all(String local) {
		List<Xml> out = new ArrayList<>();
		for (Xml c : children) {
			if (local(c.name).equals(local)) out.add(c);
			out.addAll(c.all(local));
		}
		return out;
	}

	static String local(String n) {
		int i = n.indexOf(':');
		return i < 0 ? n : n.substring(i + 1);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	void write(StringBuilder sb) {
		sb.append('<').append(name);
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			sb.append(' ').append(e.getKey()).append("='").append(esc(e.getValue())).append('\'');
		}
		if (children.isEmpty() && text.isEmpty()) {
			sb.append("/>");
			return;
		}
		sb.append('>').append(esc(text));
		for (Xml c : children) c.write(sb);
		sb.append("</").append(name).append('>');
	}

	/** Escapes the five entities; control characters other than line breaks and tabs become spaces. */
	public static String esc(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '\'': sb.append("&apos;"); break;
			case '"': sb.append("&quot;"); break;
			default: sb.append(c < ' ' && c != '\n' && c != '\r' && c != '\t' ? ' ' : c);
			}
		}
		return sb.toString();
	}

	static String unesc(String s) {
		if (s.indexOf('&') < 0) return s;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int semi = c == '&' ? s.indexOf(';', i) : -1;
			if (semi < 0 || semi - i > 10) {
				sb.append(c);
				continue;
			}
			String ent = s.substring(i + 1, semi);
			if (ent.equals("lt")) sb.append('<');
			else if (ent.equals("gt")) sb.append('>');
			else if (ent.equals("amp")) sb.append('&');
			else if (ent.equals("apos")) sb.append('\'');
			else if (ent.equals("quot")) sb.append('"');
			else if (ent.startsWith("#x")) sb.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
			else if (ent.startsWith("#")) sb.appendCodePoint(Integer.parseInt(ent.substring(1)));
			else sb.append('&').append(ent).append(';');
			i = semi;
		}
		return sb.toString();
	}

	private static final Pattern ATTR = Pattern.compile("([^\\s=/>\"']+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

	/** Parses the inside of a start tag ("name a='1'b=\"2\""); attributes need no space between them. */
	static Xml parseTag(String inside) {
		String s = inside.trim();
		int end = 0;
		while (end < s.length() && !Character.isWhitespace(s.charAt(end)) && s.charAt(end) != '/') end++;
		Xml x = new Xml(s.substring(0, end));
		Matcher m = ATTR.matcher(s);
		m.region(end, s.length());
		while (m.find()) x.attrs.put(m.group(1), unesc(m.group(2) != null ? m.group(2) : m.group(3)));
		return x;
	}

	/** Parses a whole document string (the first element). */
	public static Xml parse(String doc) throws IOException {
		return new XmlIn(new java.io.StringReader(doc)).element();
	}

	/** Reads elements one by one from a stream. */
	public static final class XmlIn {
		private final Reader in;
		private int peeked = -2;

		public XmlIn(Reader in) {
			this.in = in;
		}

		private int read() throws IOException {
			if (peeked != -2) {
				int c = peeked;
				peeked = -2;
				return c;
			}
			return in.read();
		}

		/** Next markup: returns the text inside {@code < >}, skipping text before it; null at end of input. */
		private String tag(StringBuilder textOut) throws IOException {
			int c;
			while ((c = read()) != '<') {
				if (c < 0) return null;
				if (textOut != null) textOut.append((char) c);
			}
			StringBuilder sb = new StringBuilder();
			char quote = 0;
			while (true) {
				c = read();
				if (c < 0) return null;
				if (quote != 0) {
					if (c == quote) quote = 0;
				} else if (c == '"' || c == '\'') {
					quote = (char) c;
				} else if (c == '>') {
					String s = sb.toString();
					if (s.startsWith("!--") && !s.endsWith("--")) {
						sb.append('>');
						continue;
					}
					return s;
				}
				sb.append((char) c);
			}
		}

		/**
		 * Next element at this level, read whole. A start tag named stream:stream comes back at once with
		 * {@code open} set; its end tag, an end tag of the caller's level or the end of input give null.
		 */
		public Xml element() throws IOException {
			while (true) {
				String t = tag(null);
				if (t == null || t.startsWith("/")) return null;
				if (t.startsWith("?") || t.startsWith("!")) continue;
				boolean empty = t.endsWith("/");
				Xml x = parseTag(empty ? t.substring(0, t.length() - 1) : t);
				if (empty) return x;
				if (x.name.equals("stream:stream")) {
					x.open = true;
					return x;
				}
				fill(x);
				return x;
			}
		}

		private void fill(Xml x) throws IOException {
			StringBuilder text = new StringBuilder();
			while (true) {
				String t = tag(text);
				if (t == null) throw new IOException("end of input inside <" + x.name + ">");
				if (t.startsWith("/")) break;
				if (t.startsWith("?") || t.startsWith("!")) continue;
				boolean empty = t.endsWith("/");
				Xml c = parseTag(empty ? t.substring(0, t.length() - 1) : t);
				if (!empty) fill(c);
				x.children.add(c);
			}
			x.text = unesc(text.toString());
		}
	}
}
