/*
 * Rebuilds the organisation the user has just joined from one reply and makes it both the
 * service's current organisation and the payload of a broadcast. parseIQPackage creates a fresh
 * Organization and attaches empty label and honour lists to it up front, so the tag handlers only
 * ever append. During parsing, <org> and <exp> set single fields, <members> or <vips> open a new
 * list that the following <member> tags fill, and <lab_item> and <honor> add to the lists already
 * attached. On a reply with no error, onParseEnd stores the object on TalreraService when it
 * passes isMyOrgAvalidate, and broadcasts it in either case.
 */
package net.calnovan;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.OrgHonor;
import net.dalrira.OrgLabelBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationMember;
import net.welvelix.parser.iq.BaseIQParser;
import net.welvelix.parser.iq.IqParseListener;

/**
 * Reads the organisation the user has just joined (the layout of the specific query) and broadcasts
 * it as Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS.
 */
public class OrgJoinSuccessParser extends BaseIQParser implements IqParseListener {
    private Organization org;
    /**
     * Points at whichever member or VIP list was opened last. It is null until a <members> or
     * <vips> tag is seen, so any <member> tag before then is ignored.
     */
    private ArrayList<OrganizationMember> members;
    private ArrayList<OrgLabelBean> labels;
    private ArrayList<OrgHonor> honors;

    // Built by the dispatcher with itself; the parser keeps no reference to it.
    public OrgJoinSuccessParser(IqDispatcher dispatcher) {
    }

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        org = new Organization();
        // Null, not empty, so a <member> tag that comes before any list tag is dropped rather than
        // added to a list the organisation does not hold.
        members = null;
        labels = new ArrayList<OrgLabelBean>();
        // Attached before parsing so the organisation always has these lists, even when they stay
        // empty because the reply has no label or honour tags.
        org.setLabels(labels);
        honors = new ArrayList<OrgHonor>();
        org.setHonors(honors);
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            errorCode = SafeParser.parseIntOrDefault(getAttribute("code"), 0);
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
            org.setId(getAttribute("id"));
            org.setName(getAttribute("name"));
            org.setNamecolor(getAttribute("namecolor"));
            org.setLogo(getAttribute("logo"));
            org.setLargelogo(getAttribute("largelogo"));
            org.setBackground(getAttribute("background"));
            org.setSig(getAttribute("sig"));
            org.setRank(getAttribute("rank"));
            org.setTitle(getAttribute("title"));
            org.setWeekgp(getAttribute("weekgp"));
            org.setTotalgp(getAttribute("totalgp"));
            org.setDateline(getAttribute("dateline"));
            org.setOpen(getAttribute("open"));
            org.setOpenForPost(getAttribute("openforpost"));
            org.setOpenForView(getAttribute("openforview"));
            org.setSigned(getAttribute("signed"));
            org.setSigncount(getAttribute("signcount"));
            org.setFundgold(getAttribute("fundgold"));
            org.setFlag_id(getAttribute("flag_id"));
            org.setFlag_name(getAttribute("flag_name"));
            org.setBannerFileid(getAttribute("bannerfileid"));
            org.setBannerUrl(getAttribute("bannerurl"));
            // Numeric attributes fall back to 0 when missing or not a number; all other attributes
            // are stored as the strings read.
            org.setOrg_type(SafeParser.parseIntOrDefault(getAttribute("org_type"), 0));
            org.setLevel(SafeParser.parseIntOrDefault(getAttribute("level"), 0));
            // 0: not a member; otherwise the user's role in it.
            org.setMyorg(SafeParser.parseIntOrDefault(getAttribute("myorg"), 0));
        } else if ("exp".equals(name)) {
            org.setExpCur(getAttribute("cur"));
            org.setExpNext(getAttribute("next"));
            org.setExpLevel(getAttribute("level"));
            org.setExpTitle(getAttribute("title"));
        } else if ("members".equals(name) || "vips".equals(name)) {
            members = new ArrayList<OrganizationMember>();
            // Only the regular member list carries the max and cur counts; the VIP list is stored
            // without them.
            if ("members".equals(name)) {
                org.setMemberMax(SafeParser.parseIntOrDefault(getAttribute("max"), 0));
                org.setMemberCur(SafeParser.parseIntOrDefault(getAttribute("cur"), 0));
                org.setMembers(members);
            } else {
                org.setOrganizationVips(members);
            }
        } else if ("member".equals(name) && members != null) {
            OrganizationMember member = new OrganizationMember();
            member.setJid(getAttribute("jid"));
            member.setNick(getAttribute("nick"));
            member.setSex(getAttribute("sex"));
            member.setAvatar(getAttribute("avatar"));
            member.setVauthed(getAttribute("vauthed"));
            member.setViplevel(getAttribute("viplevel"));
            member.setTotalgp(getAttribute("totalgp"));
            member.setLevel(SafeParser.parseIntOrDefault(getAttribute("level"), 0));
            members.add(member);
        } else if ("lab_item".equals(name)) {
            OrgLabelBean label = new OrgLabelBean();
            // Label attributes carry a label_ prefix, unlike the attributes of the other tags.
            label.setId(getAttribute("label_id"));
            label.setName(getAttribute("label_name"));
            label.setType(SafeParser.parseIntOrDefault(getAttribute("label_type"), 0));
            labels.add(label);
        } else if ("honor".equals(name)) {
            // Honour attributes are kept as the strings read, including lighten.
            OrgHonor honor = new OrgHonor();
            honor.setId(getAttribute("id"));
            honor.setName(getAttribute("name"));
            honor.setFileid(getAttribute("fileid"));
            honor.setDesc(getAttribute("desc"));
            honor.setLighten(getAttribute("lighten"));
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
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        if (errorCode == 0) {
            // the organization just joined is now the user's own
            if (TalreraService.instance != null && org.isMyOrgAvalidate()) {
                TalreraService.instance.myOrganization = org;
                TalreraService.instance.isOrgJoinSuccess = true;
            }
            Intent intent = new Intent(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS);
            // The object put in the extra is the same one stored on the service above, when it was
            // stored.
            intent.putExtra("mOrganization", org);
            App.ctx.sendBroadcast(intent);
        }
    }
}
