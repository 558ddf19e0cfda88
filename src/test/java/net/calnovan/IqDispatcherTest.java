/*
 * Feeds hand-built IQ replies through one IqDispatcher and checks what arrives at the other end,
 * for each kind of parser. The dispatch helper builds an IqRequest with the IQ type and query
 * namespace, plus the matching packet text. It hands the dispatcher both a recording
 * ConnectionListener proxy and an EventCallback that appends to events, so whichever route a
 * namespace takes gets captured. Each test then reads calls, events or the app's sent broadcasts
 * in arrival order. JUnit creates a new instance for every test method, so these lists start empty
 * each time.
 */
package net.calnovan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.entity.Events;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dalrira.DateRecords;
import net.dalrira.OrganizationAllRank;
import net.dalrira.OrganizationKGeRank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A result and an error reply through IqDispatcher to the listener, for each parser base. */
@RunWith(RobolectricTestRunner.class)
public class IqDispatcherTest {
    /**
     * A test's two dispatches go through this same instance, so a result and an error for one
     * namespace meet the same dispatcher.
     */
    private final IqDispatcher dispatcher = new IqDispatcher();
    private final List<ALXmppEvent> events = new ArrayList<ALXmppEvent>();
    private final List<Object[]> calls = new ArrayList<Object[]>();
    private final EventCallback eventCallback = new EventCallback() {
        @Override
        public void onEvent(ALXmppEvent event) {
            events.add(event);
        }
    };
    /** Records each ConnectionListener call as {name, args...}. */
    private final ConnectionListener listener = (ConnectionListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{ConnectionListener.class}, (proxy, method, args) -> {
                // args is null for a method with no parameters, and Arrays.asList would throw on a
                // null array, so an empty array stands in.
                List<Object> call = new ArrayList<Object>(Arrays.asList(args == null ? new Object[0] : args));
                // With the method name placed first, a call like onJxaGetTaskShareText(0, "come",
                // ...) is recorded as {"onJxaGetTaskShareText", 0, "come", ...}, which is the
                // shape compared at 54.
                call.add(0, method.getName());
                calls.add(call.toArray());
                return null;
            });

    /** BaseIQParser, the ConnectionListener table. */
    @Test
    public void connectionListenerParserReportsResultAndError() {
        String ns = "jabber:moblove:description:words";
        // The link's text decodes once as XML to "&amp;", yet the assertion at 54 expects
        // "a=1&b=2", so this path must unescape the entity a second time.
        dispatch(IQType.RESULT, ns, "<text>come</text><link>http://x/?a=1&amp;amp;b=2</link><type>invite</type>");
        dispatch(IQType.ERROR, ns, "<error code='404' desc='none'/>");
        assertEquals(2, calls.size());
        // The 0 after the method name is the response code that a result reply carries.
        assertEquals(Arrays.asList("onJxaGetTaskShareText", 0, "come", "http://x/?a=1&b=2", "invite"),
                Arrays.asList(calls.get(0)));
        // The error reply goes to the same listener method; only its name and the code from the
        // error element are checked.
        assertEquals("onJxaGetTaskShareText", calls.get(1)[0]);
        assertEquals(404, calls.get(1)[1]);
    }

    /** BaseIqParser, the EventCallback table. */
    @Test
    public void eventParserReportsResultAndError() {
        String ns = "jabber:iq:moblove:minivcard";
        dispatch(IQType.RESULT, ns, "<jid>bob@mk</jid><nick>Bobby</nick><sex>1</sex>");
        dispatch(IQType.ERROR, ns, "<error code='404' desc='no such user'/>");
        // events.get(0) is the result, because it was dispatched first.
        assertEquals(ALXmppEventType.XMPP_GET_MINI_VCARD, events.get(0).getType());
        assertEquals(0, events.get(0).getResponseCode());
        assertEquals("Bobby", ((DateRecords) events.get(0).getData()).getNick());
        assertEquals(404, events.get(1).getResponseCode());
    }

    /** EventIqParser: an error reply also carries its description. */
    @Test
    public void eventParserWithDescriptionReportsResultAndError() {
        String ns = "jabber:iq:organzations:recruit:send";
        dispatch(IQType.ERROR, ns, "<error code='403' desc='not a chairman'/>");
        // An empty body gives a result whose query element has no children.
        dispatch(IQType.RESULT, ns, "");
        assertEquals(ALXmppEventType.ORG_SET_ZHAOMU, events.get(0).getType());
        assertEquals(403, events.get(0).getResponseCode());
        // The error's desc attribute comes back in strData1.
        assertEquals("not a chairman", events.get(0).getStrData1());
        assertEquals(0, events.get(1).getResponseCode());
    }

    /** OrgRankAllParser: each org of the flowers ranking carries its name, logo, level and score. */
    @Test
    public void allRankReadsTheFlowersRanking() {
        dispatch(IQType.RESULT, "jabber:iq:organizations:rank:getall",
                "<flowers><org name='Larks' logo='l1' level='3' score='120'/></flowers>");
        // This parser reports through a broadcast rather than the listener, so Robolectric's
        // record of sent broadcasts is filtered by action; get() throws if none was sent.
        Intent sent = shadowOf((Application) App.ctx).getBroadcastIntents().stream()
                .filter(i -> Events.NOTIFY_UI_GET_ORGANIZATION_ALL_RANK.equals(i.getAction())).findFirst().get();
        OrganizationKGeRank rank = ((OrganizationAllRank) sent.getSerializableExtra("allRank")).getkGeRankList().get(0);
        assertEquals(Arrays.asList("Larks", "l1", "3", "120"), Arrays.asList(rank.getOrganizationName(),
                rank.getOrganizationLog(), rank.getOrganizationLevel(), rank.getOrganizationScore()));
    }

    /** As XmppAdapter hands a read IQ on: the request with its type and namespace, and the packet's text (an error after the query). */
    private void dispatch(IQType type, String ns, String body) {
        // The id "id1" matches the id written into the packet text below.
        IqRequest request = new IqRequest("id1", "mk", "alice@mk/android");
        request.setIq(type);
        request.setContent(ns);
        // An error reply gets an empty query and the error element after it. For example, ERROR
        // with "<error code='404' desc='none'/>" becomes "<iq type='error' id='id1'
        // from='mk'><query xmlns='…'></query><error code='404' desc='none'/></iq>".
        boolean error = type == IQType.ERROR;
        String xml = "<iq type='" + (error ? "error" : "result") + "' id='id1' from='mk'><query xmlns='" + ns + "'>"
                + (error ? "" : body) + "</query>" + (error ? body : "") + "</iq>";
        dispatcher.dispatch(request, xml, listener, eventCallback);
    }
}
