/*
 * Base for IQ packet templates. Subclasses fill children, toString hands that list to the builder
 * before returning the subclass's getIQXml(), and release frees the builder.
 */
package net.calnovan;

import java.util.ArrayList;

public abstract class BaseIQTemplate {
    protected IqPacketBuilder builder = new IqPacketBuilder();
    protected ArrayList<IqChild> children = new ArrayList<IqChild>();
    public String IQ_TYPE_GET = "get";
    public String IQ_TYPE_SET = "set";
    public String IQ_TYPE_RESULT = "result";
    public String IQ_TYPE_ERROR = "error";

    public void release() {
        builder.release();
    }

    @Override
    public String toString() {
        builder.setTagList(children);
        return getIQXml();
    }

    public abstract String getIQXml();
}
