/*
 * Builds an XML string in memory. startTag opens an element and leaves it unclosed so attributes
 * can follow, and a text call or a child tag closes it with >. endTag pops the name stack and
 * writes either /> for an empty element or a full end tag. Calls must nest in the order the output
 * should have, and getXml returns everything written so far.
 */
package net.calnovan;

import android.text.TextUtils;

import java.io.IOException;
import java.util.EmptyStackException;
import java.util.Stack;

public class XmlWriter {

	/** 所有文本暂存 */
	private StringBuffer buffer = new StringBuffer();
	/** 标签栈 */
	private Stack tagStack = new Stack();
	/** 开始标签是否尚未闭合 */
	private boolean tagOpen = false;

	public XmlWriter() {
	}

	public synchronized void startTag(String name) throws IOException {
		if (tagOpen) {
			buffer.append('>');
		}
		buffer.append('<');
		buffer.append(name);
		tagStack.push(name);
		tagOpen = true;
	}

	public synchronized void attribute(String name, String value)
			throws IOException {
		// A null value drops the attribute entirely, while an empty value yields name=''.
		if (value != null) {
			buffer.append(' ');
			buffer.append(name);
			buffer.append("='");
			appendEscaped(value);
			buffer.append('\'');
		}
	}

	public synchronized void endTag() throws IOException {
		try {
			String name = (String) tagStack.pop();
			if (tagOpen) {
				// For example, startTag(a) then endTag() gives <a/>, while startTag(a), text(x),
				// endTag() gives <a>x</a>.
				buffer.append("/>");
				tagOpen = false;
			} else {
				buffer.append("</");
				buffer.append(name);
				buffer.append('>');
			}
		} catch (EmptyStackException e) {
			// 栈为空时忽略
		}
	}

	public synchronized void text(String text) throws IOException {
		if (tagOpen) {
			buffer.append('>');
			tagOpen = false;
		}
		appendEscaped(text);
	}

	private synchronized void appendEscaped(String text) throws IOException {
		// Empty or null text writes nothing. Both quote kinds are escaped, so the output works
		// inside single-quoted attributes and in text alike.
		if (!TextUtils.isEmpty(text)) {
			for (int i = 0; i < text.length(); i++) {
				char ch = text.charAt(i);
				switch (ch) {
				case '"':
					buffer.append("&quot;");
					break;
				case '<':
					buffer.append("&lt;");
					break;
				case '>':
					buffer.append("&gt;");
					break;
				case '\'':
					buffer.append("&apos;");
					break;
				case '&':
					buffer.append("&amp;");
					break;
				default:
					buffer.append(ch);
				}
			}
		}
	}

	/**
	 * 得到xml文本
	 */
	public String getXml() {
		return buffer.toString();
	}

	public void reset() {
		buffer.setLength(0);
		buffer = null;
		if (tagStack != null) {
			tagStack.clear();
		}
		tagStack = null;
	}

}
