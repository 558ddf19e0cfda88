/*
 * Builds one Organization from the detail reply and hands it to the callback in a QUERY_SPECT_ORG
 * event, together with the numeric error code and its raw text. parseIQPackage creates the
 * Organization and attaches empty label and honour lists to it up front. Tag handlers then append
 * straight into lists the object already owns, and an org without labels or honours still carries
 * empty lists. Member lists work differently: members starts null, and each <members> or <vips>
 * tag opens a new list that receives every following <member> until the next group opens.
 */
package net.calnovan;

import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.dalrira.OrgHonor;
import net.dalrira.OrgLabelBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationMember;
import net.welvelix.parser.iq.BaseIqParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads one organisation as its detail page shows it: <org .../> with <exp/>, <members max cur>
 * and <vips> holding <member/> elements, <lab_item/> labels and <honor/> medals. The error code goes
 * out as text in strData1 (null on success).
 */
public class OrgSpecificQueryParser extends BaseIqParser implements IqParseListener {
    private Organization org;
    private ArrayList<OrganizationMember> members;
    private ArrayList<OrgLabelBean> labels;
    private ArrayList<OrgHonor> honors;
    private String errorText;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgSpecificQueryParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, EventCallback callback) throws Exception {
        this.callback = callback;
        errorCode = 0;
        org = new Organization();
        // members stays null until a <members> or <vips> tag is seen, so the null check in
        // processResultStartTag ignores any <member> that comes before either group.
        members = null;
        labels = new ArrayList<OrgLabelBean>();
        // Attached before parsing, so the org and this parser share one list and adding to labels
        // later is enough to fill the org.
        org.setLabels(labels);
        honors = new ArrayList<OrgHonor>();
        org.setHonors(honors);
        errorText = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttValue("code"), 0);
            // The screens take the error as text and a blank one as success.
            errorText = getAttValue("code");
        }
    }

    /** A server push arrives as a set and carries the same tags as a result. */
    @Override
    public void processSetStartTag(String name) {
        processResultStartTag(name);
    }

    @Override
    public void processGetStartTag(String name) {
    }

    @Override
    public void processResultStartTag(String name) {
        if ("org".equals(name)) {
            // Most attributes are copied as raw strings, null when absent; only org_type, level
            // and myorg are parsed, each to 0 when missing or not a number.
            org.setId(getAttValue("id"));
            org.setName(getAttValue("name"));
            org.setNamecolor(getAttValue("namecolor"));
            org.setLogo(getAttValue("logo"));
            org.setLargelogo(getAttValue("largelogo"));
            org.setBackground(getAttValue("background"));
            org.setSig(getAttValue("sig"));
            org.setRank(getAttValue("rank"));
            org.setTitle(getAttValue("title"));
            org.setWeekgp(getAttValue("weekgp"));
            org.setTotalgp(getAttValue("totalgp"));
            org.setDateline(getAttValue("dateline"));
            org.setOpen(getAttValue("open"));
            org.setOpenForPost(getAttValue("openforpost"));
            org.setOpenForView(getAttValue("openforview"));
            org.setSigned(getAttValue("signed"));
            org.setSigncount(getAttValue("signcount"));
            org.setFundgold(getAttValue("fundgold"));
            org.setFlag_id(getAttValue("flag_id"));
            org.setFlag_name(getAttValue("flag_name"));
            org.setBannerFileid(getAttValue("bannerfileid"));
            org.setBannerUrl(getAttValue("bannerurl"));
            org.setOrg_type(SafeParser.parseIntOrDefault(getAttValue("org_type"), 0));
            org.setLevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0));
            // 0: not a member; otherwise the user's role in it.
            org.setMyorg(SafeParser.parseIntOrDefault(getAttValue("myorg"), 0));
        } else if ("exp".equals(name)) {
            org.setExpCur(getAttValue("cur"));
            org.setExpNext(getAttValue("next"));
            org.setExpLevel(getAttValue("level"));
            org.setExpTitle(getAttValue("title"));
        } else if ("members".equals(name) || "vips".equals(name)) {
            // Reassigning members here is what routes later <member> tags into this group, and a
            // second tag of the same kind would install a new empty list.
            members = new ArrayList<OrganizationMember>();
            if ("members".equals(name)) {
                // Counts are read only for <members>; for <vips> the list is stored and any max or
                // cur attributes are not read.
                org.setMemberMax(SafeParser.parseIntOrDefault(getAttValue("max"), 0));
                org.setMemberCur(SafeParser.parseIntOrDefault(getAttValue("cur"), 0));
                org.setMembers(members);
            } else {
                org.setOrganizationVips(members);
            }
        } else if ("member".equals(name) && members != null) {
            // For example, <vips><member jid="a"/></vips><members max="50" cur="2"><member
            // jid="b"/></members> puts a in the vips list and b in the members list, with
            // memberMax 50 and memberCur 2.
            OrganizationMember member = new OrganizationMember();
            member.setJid(getAttValue("jid"));
            member.setNick(getAttValue("nick"));
            member.setSex(getAttValue("sex"));
            member.setAvatar(getAttValue("avatar"));
            member.setVauthed(getAttValue("vauthed"));
            member.setViplevel(getAttValue("viplevel"));
            member.setTotalgp(getAttValue("totalgp"));
            // level becomes 0 when the attribute is missing or not a number; the other member
            // fields stay strings.
            member.setLevel(SafeParser.parseIntOrDefault(getAttValue("level"), 0));
            members.add(member);
        } else if ("lab_item".equals(name)) {
            OrgLabelBean label = new OrgLabelBean();
            label.setId(getAttValue("label_id"));
            label.setName(getAttValue("label_name"));
            label.setType(SafeParser.parseIntOrDefault(getAttValue("label_type"), 0));
            labels.add(label);
        } else if ("honor".equals(name)) {
            OrgHonor honor = new OrgHonor();
            honor.setId(getAttValue("id"));
            honor.setName(getAttValue("name"));
            honor.setFileid(getAttValue("fileid"));
            honor.setFileid2(getAttValue("fileid2"));
            honor.setDesc(getAttValue("desc"));
            honor.setLighten(getAttValue("lighten"));
            honors.add(honor);
        }
    }

    @Override
    public void processEndTag(String name) {
    }

    @Override
    public void processStartDocument() {
    }

    @Override
    public void processEndDocument() {
        deliverResult();
    }

    @Override
    protected void deliverResult() {
        super.deliverResult();
        ALXmppEvent event = new ALXmppEvent(ALXmppEventType.QUERY_SPECT_ORG);
        event.setResponseCode(errorCode);
        // errorText stays null unless an <error> tag came, while the org is sent in every case,
        // whether filled, partly filled or empty.
        event.setStrData1(errorText);
        event.setData(org);
        if (callback != null) {
            callback.onEvent(event);
        }
    }
}
