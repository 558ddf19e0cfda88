/*
 * Builds a pick list from the members of the current user's own alliance, skipping the user and
 * any member without a jid. A tap on a row reaches handleMessage through the adapter's Handler.
 * handleMessage then opens TrueWordsActivity in ask mode, passing a TweetTruewords aimed at the
 * chosen member together with the isTop, group and org extras this screen received.
 */
package com.elvavan.cnmeach.module.piazza;

import java.util.ArrayList;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.TalreraService;
import net.dalrira.Organization;
import net.dalrira.OrganizationMember;
import net.dalrira.TweetTruewords;

/**
 * 真心话：从自己联盟的成员里选一个人，然后去 TrueWordsActivity 向他提问。
 */
public class PlazasendSelectUserForOrgMembersActivity extends TitleBarActivity implements Handler.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "PlazasendSelectUserForOrgMembersActivity");
        setTitleBarContentView(R.layout.plaza_org_member_select);
        setCenterTextViewMessage("选择联盟成员");
        ArrayList<User> users = new ArrayList<User>();
        // If the service or the organization is missing, the list stays empty and only the empty
        // view is shown.
        Organization org = TalreraService.instance == null ? null : TalreraService.instance.myOrganization;
        if (org != null && org.getMembers() != null) {
            for (OrganizationMember member : org.getMembers()) {
                // 不能向自己提问
                if (member.getJid() == null || member.getJid().equals(App.myVcard.getJid())) {
                    continue;
                }
                User user = new User();
                user.setJid(member.getJid());
                user.setNick(member.getNick());
                user.setAvatar(member.getAvatar());
                users.add(user);
            }
        }
        // The adapter gets a Handler whose callback is this activity, so row picks arrive in
        // handleMessage.
        PlazaSelectUserAdapter adapter = new PlazaSelectUserAdapter(this, new Handler(this));
        adapter.setDataSet(users);
        ((ListView) findViewById(R.id.org_member_list)).setAdapter(adapter);
        findViewById(R.id.org_member_empty).setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 消息 0：选中了一个成员 */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other message codes lets the Handler fall back to its own handling.
        if (msg.what != 0) {
            return false;
        }
        User user = (User) msg.obj;
        // The question starts as an empty string. TrueWordsActivity fills it in with setQ when
        // isAsk is true.
        TweetTruewords truewords = new TweetTruewords("", App.myVcard.getJid(), App.myVcard.getNick(),
                user.getJid(), user.getNick());
        Intent intent = new Intent(this, TrueWordsActivity.class);
        intent.putExtra("mTweetTruewords", truewords);
        intent.putExtra("isAsk", true);
        // These extras are passed through unchanged so the published tweet targets the same place.
        // finish removes this picker from the back stack.
        intent.putExtra("isTop", getIntent().getBooleanExtra("isTop", false));
        intent.putExtra("group", getIntent().getStringExtra("group"));
        intent.putExtra("org", getIntent().getStringExtra("org"));
        startMyActivity(intent);
        finish();
        return true;
    }
}
