/*
 * Builds the XML text of an iq packet: an iq element with id, to, optional from and type, a query
 * element carrying the namespace, and the caller's tag list inside the query. Setters have to be
 * called before build, which checks to, ns and the tag list, writes through a fresh XmlWriter and
 * caches the text in the inherited tag field. Later build calls return that cached text and ignore
 * any setter changes.
 */
package net.calnovan;

import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.PackactIdGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class IqPacketBuilder extends ResourceHolder {

    /**
     * Used as the iq type when setType is never called.
     */
    private String type = "set";
    private IqChild iqNode,queryNode;
    private ArrayList<IqChild> tagList;
    private String to;
    private String from;
    private String ns;
    /**
     * Length requested for the generated packet id.
     */
    private final int sizeLimit = 10;

    public IqPacketBuilder() {
        super();
        iqNode = new IqChild("iq");
        queryNode = new IqChild("query");
        // The id is generated once per builder, in the constructor.
        iqNode.setAttributes(buildIqAttrs());
        queryNode.setAttributes(buildQueryAttrs());
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setTo(String to) {
        this.to = to;
    }
    public void setNs(String ns) {
        this.ns = ns;
    }

    public void setTagList(ArrayList<IqChild> tagList) {
        this.tagList = tagList;
    }

    private HashMap<String, String> buildIqAttrs() {
        HashMap<String, String> attrMap = new HashMap<String, String>();
        attrMap.put("id",PackactIdGenerator.getPackactIdGenerator().getPackactId(sizeLimit));
        return attrMap;
    }

    private HashMap<String, String> buildQueryAttrs() {
        HashMap<String, String> attrMap = new HashMap<String, String>();
        // Placeholder namespace, overwritten with ns by build.
        attrMap.put("xmlns", "");
        return attrMap;
    }

    public String build() throws Exception {
        // Once built, the cached text is returned without checking the current fields.
        if (!TextUtils.isEmpty(tag)) {
            return tag;
        }
        if (TextUtils.isEmpty(to)) {
            throw new Exception("iq中的to属性不能为空");
        }
        if (TextUtils.isEmpty(ns)) {
            throw new Exception("query中的ns属性不能为空");
        }
        iqNode.getAttributes().put("to", to);
        if (!TextUtils.isEmpty(from)) {
            iqNode.getAttributes().put("from", from);
        }
        iqNode.getAttributes().put("type", type);
        queryNode.getAttributes().put("xmlns",ns);
        
        // This check runs after the iq and query attributes are set, so a missing tag list still
        // leaves those attribute maps changed.
        if (null == tagList) {
            throw new Exception("节点队列不能为空，请调用'setTagList'设置节点队列");
        }
        resource = new XmlWriter();
        writeTagList();
        // Only the text is kept; the writer is reset and released.
        tag = new String(resource.getXml());
        resource.reset();
        resource = null;
        return tag;
    }

    private void writeTagList() throws Exception {
        writeIqHeaders();

        // tags with children stay open until every tag has been written
        for (IqChild iqChild : tagList) {
            // Tags without children close at once; for a list [a, b with children, c] this writes
            // a closed, opens b, writes c inside b, then the next loop closes b, so each later tag
            // lands inside every earlier open parent.
            writeTag(iqChild, !iqChild.hasChildren());
        }
        for (IqChild iqChild : tagList) {
            if (iqChild.hasChildren()) {
                resource.endTag();
            }
        }
        // These two close query and then iq, both opened by writeIqHeaders.
        resource.endTag();
        resource.endTag();
    }

    private void writeIqHeaders() throws IOException {
        writeTag(iqNode,false);
        writeTag(queryNode,false);
    }
    
    /**
     * Empty text is skipped; closeTag false leaves the element open for the caller to end later.
     */
    private void writeTag(IqChild sourceTag,boolean closeTag) throws IOException {
        if(null == sourceTag ) return;
        resource.startTag(sourceTag.getName());
        Map<String, String> attrMap = sourceTag.getAttributes();
        if(null != attrMap && attrMap.size() > 0){
            // Attributes come from a HashMap, so their order in the output is not fixed.
            for (Map.Entry<String, String> entry : attrMap.entrySet()) {
                resource.attribute(entry.getKey(), entry.getValue());
            }
        }
        if(!TextUtils.isEmpty(sourceTag.getText())){
            resource.text(sourceTag.getText());
        }
        if(closeTag){
            resource.endTag();
        }
        
    }

}
