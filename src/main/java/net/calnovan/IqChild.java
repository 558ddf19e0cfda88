/*
 * A child element for IqPacketBuilder, with its name fixed once it is built.
 */
package net.calnovan;

import java.util.HashMap;
import java.util.Map;

/**
 * One child element of an IQ query: a name, its text and its attributes.
 */
public class IqChild {
	private final String name;
	private String text;
	private Map<String, String> attributes = new HashMap<String, String>();

	public IqChild(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(String value) {
		this.text = value;
	}

	public String getText() {
		return text;
	}

	public void setAttribute(String key, String value) {
		// A null value is stored as an empty string, so this path never puts null into the map.
		attributes.put(key, value == null ? "" : value);
	}

	public void setAttributes(Map<String, String> attributes) {
		// Replaces the map by reference: later changes to the caller's map show here, and later
		// setAttribute calls write into the caller's map.
		this.attributes = attributes;
	}

	public Map<String, String> getAttributes() {
		return attributes;
	}

	/** 子节点不嵌套, 所以总是没有 */
	public boolean hasChildren() {
		return false;
	}
}
