/*
 * Parses the organisation ranking reply into one OrganizationAllRank holding three lists. A
 * section tag, <glory>, <flowers> or <active>, records its name in list, and each later <org/>
 * becomes the rank type of that section and is appended to its list in document order.
 * parseIQPackage resets the code, the lists and the section before parsing. onParseEnd then
 * broadcasts the code and allRank together, sending allRank even when an error code was read.
 */
package net.welvelix.parser.iq;

import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.calnovan.ConnectionListener;
import net.calnovan.IqRequest;
import net.dalrira.OrganizationActiveRank;
import net.dalrira.OrganizationAllRank;
import net.dalrira.OrganizationKGeRank;
import net.dalrira.OrganizationWeiWangRank;

/**
 * Reads the three organisation rankings (<glory>, <flowers>, <active>, each holding <org/> elements)
 * and broadcasts them as Events.NOTIFY_UI_GET_ORGANIZATION_ALL_RANK.
 */
public class OrgRankAllParser extends BaseIQParser implements IqParseListener {
    private OrganizationAllRank allRank;
    /**
     * Name of the section last opened, or null before the first one, in which case an <org/>
     * matches no branch and is dropped. Since processEndTag does nothing, a section stays current
     * after its end tag until the next section tag.
     */
    private String list;

    @Override
    public void parseIQPackage(IqRequest request, String xml, ConnectionListener callback) throws Exception {
        errorCode = 0;
        // Fresh lists on every parse, so a section missing from the reply gives an empty list
        // rather than null or the previous reply's entries.
        allRank = new OrganizationAllRank();
        allRank.setWeiWangRankList(new ArrayList<OrganizationWeiWangRank>());
        allRank.setkGeRankList(new ArrayList<OrganizationKGeRank>());
        allRank.setActiveRankList(new ArrayList<OrganizationActiveRank>());
        // Cleared so a section left open by the previous reply does not claim the first <org/>
        // tags of this one.
        list = null;
        startParsing(request, xml, this);
    }

    @Override
    public void processErrorStartTag(String name) {
        if ("error".equals(name)) {
            // Only the code is kept; unlike the love-zone parser, no description is read.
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
        if ("glory".equals(name) || "flowers".equals(name) || "active".equals(name)) {
            // Only the section name is recorded; the <org/> tags that follow are read against it.
            list = name;
        } else if ("org".equals(name) && "glory".equals(list)) {
            OrganizationWeiWangRank rank = new OrganizationWeiWangRank();
            rank.setOrganizationName(getAttribute("name"));
            rank.setOrganizationLog(getAttribute("logo"));
            // Glory is the only section whose level is parsed to an int, with 0 as the fallback;
            // flowers and active keep level as a string.
            rank.setOrganizationLevel(SafeParser.parseIntOrDefault(getAttribute("level"), 0));
            // weekgp and activep stay as the raw strings.
            rank.setOrganizationWeekGp(getAttribute("weekgp"));
            rank.setOrganizationActivep(getAttribute("activep"));
            allRank.getWeiWangRankList().add(rank);
        } else if ("org".equals(name) && "flowers".equals(list)) {
            // Flowers entries keep level and score unparsed, as strings.
            OrganizationKGeRank rank = new OrganizationKGeRank();
            rank.setOrganizationName(getAttribute("name"));
            rank.setOrganizationLog(getAttribute("logo"));
            rank.setOrganizationLevel(getAttribute("level"));
            rank.setOrganizationScore(getAttribute("score"));
            allRank.getkGeRankList().add(rank);
        } else if ("org".equals(name) && "active".equals(list)) {
            OrganizationActiveRank rank = new OrganizationActiveRank();
            // The active section is the only one that reads an id, a name colour and member
            // counts.
            rank.setOrganizationId(getAttribute("id"));
            rank.setOrganizationName(getAttribute("name"));
            rank.setOrganizationLog(getAttribute("logo"));
            // The namecolor attribute goes into the colour field.
            rank.setOrganizationColor(getAttribute("namecolor"));
            rank.setOrganizationLevel(getAttribute("level"));
            rank.setOrganizationCurrentNum(getAttribute("curnum"));
            rank.setOrganizationMaxNum(getAttribute("maxnum"));
            rank.setOrganizationActivep(getAttribute("activep"));
            // topvoice is parsed to an int, 0 as the fallback.
            rank.setOrganizationTopVoice(SafeParser.parseIntOrDefault(getAttribute("topvoice"), 0));
            allRank.getActiveRankList().add(rank);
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
        // The broadcast is sent only from here, once the whole reply has been read.
        onParseEnd();
    }

    @Override
    protected void onParseEnd() {
        super.onParseEnd();
        Intent intent = new Intent(Events.NOTIFY_UI_GET_ORGANIZATION_ALL_RANK);
        intent.putExtra("code", errorCode);
        // allRank goes out whatever the code, so a receiver sees empty or partial lists alongside
        // a non-zero code.
        intent.putExtra("allRank", allRank);
        App.ctx.sendBroadcast(intent);
    }
}
