/*
 * Lists the treasure boxes of one organization and opens the one the user taps. It does this over
 * IQ packets sent in the "organizations" element. A get IQ fetches the box list, and a set IQ
 * carrying the box id opens a box. Replies come back through onEventMainThread. An info reply
 * rebuilds the two parallel lists boxes and rows. A successful open shows a toast with the prop
 * received and requests the list again.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.dalrira.Props;

/**
 * The treasure boxes of the organization passed in as "orgid"; tapping one opens it.
 */
public class OrgBoxActivity extends TitleBarActivity {

    String orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "OrgBoxActivity");
        setContentLayout(R.layout.plain_list_activity);
        setCenterTextViewMessage("公会宝箱");
        TextView textView = (TextView) findViewById(R.id.plain_text);
        orgId = getIntent().getStringExtra("orgid");
        textView.setText("公会宝箱");
        // rows is created by a field initializer, which runs before onCreate, so the adapter
        // receives the live list even though the field is declared further down.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = (ListView) findViewById(R.id.plain_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // boxes and rows are filled in the same order from the same reply, so the tapped
                // row's position indexes that box's map.
                sendBoxIq(true, "jabber:moblove:orgbox:open", boxes.get(position).get("id"));
            }
        });
        sendBoxIq(false, "jabber:moblove:orgbox:info", null);
    }

    private final ArrayList<HashMap<String, String>> boxes = new ArrayList<HashMap<String, String>>();
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    /** Asks for the boxes of orgId, or opens the box with the given id. */
    private void sendBoxIq(boolean set, String ns, String boxId) {
        // When sending is disabled the method returns before the progress indicator is shown, so
        // nothing is left spinning.
        if (!App.isSendDataEnable()) {
            return;
        }
        showLoadingProgress();
        ArrayList<IqChild> children = new ArrayList<IqChild>();
        IqChild org = new IqChild("orgid");
        org.setValue(orgId);
        children.add(org);
        // The id child is added only for an open request. An info request passes null and sends
        // orgid alone.
        if (boxId != null) {
            IqChild box = new IqChild("id");
            box.setValue(boxId);
            children.add(box);
        }
        IqPacketSender.send(set ? IqPacketSender.createSetIq(children, "organizations", ns)
                : IqPacketSender.createGetIq(children, "organizations", ns));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEventMainThread(ALXmppEvent event) {
        super.onEventMainThread(event);
        if (event.getType() == ALXmppEventType.XMPP_GET_ORG_BOX_INFO) {
            dismissLoadingProgress();
            boxes.clear();
            rows.clear();
            // A failed or empty reply still clears both lists, so the screen falls back to the
            // empty-state text rather than showing stale boxes.
            if (event.getResponseCode() == 0 && event.getData() != null) {
                boxes.addAll((ArrayList<HashMap<String, String>>) event.getData());
            }
            for (HashMap<String, String> box : boxes) {
                rows.add(box.get("name"));
            }
            ((TextView) findViewById(R.id.plain_text)).setText(boxes.isEmpty() ? "暂无宝箱" : "公会宝箱");
            adapter.notifyDataSetChanged();
        } else if (event.getType() == ALXmppEventType.XMPP_OPEN_ORG_BOX) {
            dismissLoadingProgress();
            Props props = (Props) event.getData();
            if (event.getResponseCode() == 0 && props != null) {
                ToastUtil.getInstance().showCenterToast("获得" + props.getPropsName());
                // After a successful open, the box list is fetched again, since the opened box may
                // have changed or gone.
                sendBoxIq(false, "jabber:moblove:orgbox:info", null);
            } else if (event.getStrData1() != null) {
                ToastUtil.getInstance().showCenterToast(event.getStrData1());
            }
        }
    }
}
