/*
 * Parses a hall-of-fame reply made of group elements holding celebrity items, honors blocks of
 * medal items, and more and lack tags. Start tags build celebrities and medals. End tags file each
 * grouped celebrity into a pending list, which flushGroup pads and appends to the result when its
 * group closes. The per-level counts and first-seen flags are static, so all instances share them
 * and they outlive each parse. At document end the counts and the lack value are saved through
 * App.dbUtil, and a HALL_OF_FAME event carries the list, the more flag and the lack count.
 */
package net.welvelix.parser.iq;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.Mylog2;
import com.elvavan.cnmeach.common.util.SafeParser;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;
import net.dalrira.ALMedal;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.EventCallback;
import net.calnovan.IqRequest;

public class HallOfFameForGroupParser extends BaseIqParser implements IQTagDispatcher.TagListener {
    private final String tag = "HallOfFameForGroupParser";
    /**
     * Each count is taken from the count attribute of the first group seen at level 3, 2 or 1.
     * flushGroup compares a group's last index against it.
     */
    public static int zhiZunNum = 0;
    public static int superNum = 0;
    public static int mingrenNum = 0;
    /**
     * Set when a group of that level first appears; no method here resets them, so later parses
     * keep the counts read the first time.
     */
    public static boolean isZhuZunGroup = false;
    public static boolean isSuperGroup = false;
    public static boolean isMingRenGroup = false;

    final private String itemTag = "item";
    final private String honorsTag = "honors";
    final private String groupTag = "group";

    /**
     * celebrities is the final list sent with the event. pendingCelebrities holds the entries of
     * the group being read until flushGroup runs.
     */
    private ArrayList<ALCelebrity> celebrities;
    private ArrayList<ALCelebrity> pendingCelebrities;
    private ArrayList<ALCelebrity> groupCelebrities;
    private ArrayList<ALMedal> medals;
    private ArrayList<Integer> ids = null;

    /**
     * The most recent celebrity item. Medal lists from honors and the closing of a group item both
     * act on it.
     */
    private ALCelebrity currentCelebrity;

    /**
     * inHonors routes item tags to medals instead of celebrities. inGroup decides whether a
     * closing item is added to the pending list.
     */
    private boolean inHonors = false;
    private boolean inGroup = false;

    private String groupName;
    private String groupLevel;
    private boolean hasMore = false;
    private int lackCount = 0;


    @Override
    public void parseIQPackage(IqRequest paramIqRequest, String paramString, EventCallback paramEventCallback) throws Exception {
        super.parseIQPackage(paramIqRequest, paramString, paramEventCallback);
        this.callback = paramEventCallback;
        celebrities = new ArrayList<ALCelebrity>();
        pendingCelebrities = new ArrayList<ALCelebrity>();
        groupCelebrities = new ArrayList<ALCelebrity>();
        ids = new ArrayList<Integer>();
        // Every per-parse field is reset here, but the static counts and flags are not.
        this.groupName = null;
        this.groupLevel = null;
        this.inGroup = false;
        this.inHonors = false;
        this.hasMore = false;
        this.lackCount = 0;
        Mylog2.logInfo("---开始解析名人堂列表");
        startParsing(paramIqRequest, paramString, this);
    }

    @Override
    public void processErrorStartTag(String tag) {

    }

    @Override
    public void processSetStartTag(String tag) {

    }

    @Override
    public void processGetStartTag(String tag) {

    }

    @Override
    public void processResultStartTag(String tag) {
        if (itemTag.equals(tag)) {
            // Inside honors an item is read as a medal; otherwise its attributes start a new
            // currentCelebrity.
            if (inHonors)
                addMedal();
            else {
                addCelebrity();
            }
        } else if (honorsTag.equals(tag)) {
            inHonors = true;
            // Each honors block starts a fresh medal list, which closing items attach to the
            // current celebrity.
            medals = new ArrayList<ALMedal>();
        } else if (groupTag.equals(tag)) {
            groupName = getAttValue("name");
            groupLevel = getAttValue("level");
            inGroup = true;

            // Levels 1, 2 and 3 feed mingrenNum, superNum and zhiZunNum. Any other level,
            // including a missing one that defaults to 0, records nothing.
            switch (SafeParser.parseIntOrDefault(groupLevel, 0)) {
                case 1:
                    // Only the first group of a level sets its count, because the flag stays true
                    // afterwards.
                    if (!isMingRenGroup) {
                        isMingRenGroup = true;
                        mingrenNum = SafeParser.parseIntOrDefault(getAttValue("count"), 0);
                    }
                    break;
                case 2:
                    if (!isSuperGroup) {
                        isSuperGroup = true;
                        superNum = SafeParser.parseIntOrDefault(getAttValue("count"), 0);
                    }
                    break;
                case 3:
                    if (!isZhuZunGroup) {
                        isZhuZunGroup = true;
                        zhiZunNum = SafeParser.parseIntOrDefault(getAttValue("count"), 0);
                    }
                    break;
            }
        } else if ("more".equals(tag)) {
            String res = readText();
            // Only the exact text "true" sets hasMore; any other text, or null, leaves it false.
            if (!TextUtils.isEmpty(res) && "true".equals(res)) {
                hasMore = true;
            }
        } else if ("lack".equals(tag)) {
            lackCount = SafeParser.parseIntOrDefault(readText(), 0);
        }
    }


    @Override
    public void processEndTag(String tag) {
        // This check runs before the item check, so once honors closes, the next item end tag is
        // treated as a celebrity. For example, <item><honors><item/></honors></item> inside a
        // group: the inner end attaches the medal list, the honors end clears inHonors, and the
        // outer end adds the celebrity to the pending list.
        if (honorsTag.equals(tag)) {
            inHonors = false;
        }
        if (itemTag.equals(tag)) {
            if (inHonors) {
                currentCelebrity.setMedals(medals);
            } else if (inGroup) {
                pendingCelebrities.add(currentCelebrity);
            }
        } else if (groupTag.equals(tag)) {
            // flushGroup runs while groupName and groupLevel still hold this group's values, which
            // the padding entries copy.
            flushGroup();
            inGroup = false;
        }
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
        // Runs even without a callback. Old rows are deleted before the static counts and this
        // parse's lack count are saved, so the saved counts may come from an earlier parse.
        App.dbUtil.deleteHallofFameLevelNum();
        App.dbUtil.saveHallofFameLevelNum(zhiZunNum, superNum, mingrenNum, lackCount);
        if (callback != null) {
            ALXmppEvent event = new ALXmppEvent(ALXmppEventType.HALL_OF_FAME);
            event.setResponseCode(errorCode);
            event.setData(celebrities);
            event.setBoolean(hasMore);
            event.setIntData(lackCount);
            callback.onEvent(event);
        }
    }


    /**
     * Reads one medal item into the list created by the latest honors tag.
     */
    private void addMedal() {
        ALMedal medal = new ALMedal();
        medal.setId(getAttValue("id"));
        medal.setAvatar(getAttValue("fileid"));
        medal.setName(getAttValue("name"));
        medal.setCondition(getAttValue("desc"));
        medal.setExp(getAttValue("exp"));
        medal.setGlmour(getAttValue("glamour"));
        medals.add(medal);
    }

    /**
     * Replaces currentCelebrity with a new object built from the item's attributes.
     */
    private void addCelebrity() {
        currentCelebrity = new ALCelebrity();
        currentCelebrity.setJid(getAttValue("jid"));
        currentCelebrity.setAvatar(getAttValue("avatar"));
        currentCelebrity.setNick(getAttValue("nick"));
        currentCelebrity.setIntroduction(getAttValue("desc"));
        currentCelebrity.setPhoto(getAttValue("photo"));
        // famouslevel defaults to -1, which matches no case in flushGroup, so a group ending in
        // such an item gets no padding.
        currentCelebrity.setFamouslevel(SafeParser.parseIntOrDefault(getAttValue("famouslevel"), -1));
        currentCelebrity.setStar(SafeParser.parseIntOrDefault(getAttValue("starlevel"), 0));
        currentCelebrity.setGlory(getAttValue("glory"));
        currentCelebrity.setBorder(getAttValue("border"));
        currentCelebrity.setFamname(getAttValue("famname"));
        // index is compared in flushGroup against the level count minus one to detect the group's
        // final item.
        String indexStr = getAttValue("index");
        int index = SafeParser.parseIntOrDefault(indexStr, 0);
        currentCelebrity.setIndex(index);
    }

    // Pads each group with placeholder entries so that it fills whole rows of three.
    private void flushGroup() {
        // An empty group gets three placeholders carrying only its name and level, and the second
        // one added is marked fake. Three entries already fill one row (3 % 3 is 0), so the
        // padding below adds nothing to them.
        if (pendingCelebrities.size() == 0) {
            ALCelebrity secondCelebrity = new ALCelebrity();
            secondCelebrity.setGroup(groupName);
            secondCelebrity.setLevel(groupLevel);
            pendingCelebrities.add(secondCelebrity);

            ALCelebrity firstCelebrity = new ALCelebrity();
            firstCelebrity.setGroup(groupName);
            firstCelebrity.setLevel(groupLevel);
            firstCelebrity.setFake(true);
            pendingCelebrities.add(firstCelebrity);

            ALCelebrity thirdCelebrity = new ALCelebrity();
            thirdCelebrity.setGroup(groupName);
            thirdCelebrity.setLevel(groupLevel);
            pendingCelebrities.add(thirdCelebrity);
        }
        if (pendingCelebrities.size() > 0) {
            ALCelebrity celebrity = pendingCelebrities.get(pendingCelebrities.size() - 1);
            // Padding happens only when the last entry's index equals its level's count minus one.
            // For example, with superNum 5, a last index of 4 and 4 pending entries: 4 % 3 is 1,
            // so 3 - 1 = 2 blanks are added, giving 6.
            switch (celebrity.getFamouslevel()) {
                case 1:
                    if (celebrity.getIndex() == mingrenNum - 1 && pendingCelebrities.size() % 3 != 0) {
                        int size = 3 - pendingCelebrities.size() % 3;
                        for (int i = 0; i < size; i++) {
                            ALCelebrity c = new ALCelebrity();
                            c.setGroup(groupName);
                            c.setLevel(groupLevel);
                            pendingCelebrities.add(c);
                        }
                    }
                    break;
                case 2:
                    if (celebrity.getIndex() == superNum - 1 && pendingCelebrities.size() % 3 != 0) {
                        int size = 3 - pendingCelebrities.size() % 3;
                        for (int i = 0; i < size; i++) {
                            ALCelebrity c = new ALCelebrity();
                            c.setGroup(groupName);
                            c.setLevel(groupLevel);
                            pendingCelebrities.add(c);
                        }
                    }
                    break;
                case 3:
                    if (celebrity.getIndex() == zhiZunNum - 1 && pendingCelebrities.size() % 3 != 0) {
                        int size = 3 - pendingCelebrities.size() % 3;
                        for (int i = 0; i < size; i++) {
                            ALCelebrity c = new ALCelebrity();
                            c.setGroup(groupName);
                            c.setLevel(groupLevel);
                            pendingCelebrities.add(c);
                        }
                    }
                    break;

            }


            // The group's entries, placeholders included, are appended in order to the result. The
            // pending list is then emptied for the next group.
            celebrities.addAll(pendingCelebrities);
        }
        pendingCelebrities.clear();

    }
}
