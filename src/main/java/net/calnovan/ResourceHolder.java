/*
 * Holds an XmlWriter and a tag; release resets the writer if one is set.
 */
package net.calnovan;

public abstract class ResourceHolder {
	protected XmlWriter resource;
	protected String tag;

	public void release() {
		if (resource != null) {
			resource.reset();
		}
	}
}
