/*
 * Pages through an organization's fund records over a get IQ with the fundgold list namespace. The
 * request carries a page element with start and end attributes. FundsListReceiver handles the
 * result broadcast and uses fundList, the paging fields and showFundList, whose rows are added to
 * a LinearLayout by hand. The page size is 20 rows.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;
import java.util.HashMap;

import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;

/**
 * The fund records of the organization passed as "orgid", a page at a time; "fundNum" is the total.
 */
public class OrganizationFundsActivity extends TitleBarActivity {

	ArrayList fundList = new ArrayList();
	boolean hasMore;
	int pageSize = 20;
	int pageStart = 0;
	/**
	 * Field initializers run in textual order, so pageSize is already 20 here and the first
	 * request asks for start 0, end 20. Declared above pageSize, pageEnd would read 0.
	 */
	int pageEnd = pageSize;
	String totalFunds;
	LinearLayout listContainer;
	View emptyView, loadMoreView;
	TextView fundsText;
	private String orgId;
	private final FundsListReceiver receiver = new FundsListReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationFundsActivity");
		setContentLayout(R.layout.organization_funds);
		setCenterTextViewMessage(R.string.string_organization_funds_text);
		orgId = getIntent().getStringExtra("orgid");
		totalFunds = getIntent().getStringExtra("fundNum");
		// A missing "fundNum" extra is treated as "0".
		if (totalFunds == null) {
			totalFunds = "0";
		}
		listContainer = (LinearLayout) findViewById(R.id.org_funds_list);
		emptyView = findViewById(R.id.org_funds_empty);
		((TextView) emptyView).setText("暂无记录");
		fundsText = (TextView) findViewById(R.id.funds_num);
		// A "load more" row built in code, with FundsActivityClickListener as its click handler.
		// It is held in loadMoreView so showFundList can detach it.
		TextView more = new TextView(this);
		more.setText("加载更多");
		more.setPadding(24, 24, 24, 24);
		more.setOnClickListener(new FundsActivityClickListener(this));
		loadMoreView = more;
		registerReceiver(receiver, new IntentFilter(Events.NOTIFY_UI_GET_ORGANIZATION_FUNDS_LIST_RESULT));
		requestFundsList();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	final void requestFundsList() {
		if (!App.isSendDataEnable()) {
			return;
		}
		showLoadingProgress();
		ArrayList<IqChild> children = new ArrayList<IqChild>();
		IqChild id = new IqChild("orgid");
		id.setValue(orgId);
		children.add(id);
		IqChild page = new IqChild("page");
		// start and end are sent as decimal strings of the current paging fields, so callers must
		// update those fields before calling this method.
		page.setAttribute("start", "" + pageStart);
		page.setAttribute("end", "" + pageEnd);
		children.add(page);
		IqPacketSender.send(IqPacketSender.createGetIq(children, "organizations", "jabber:iq:organizations:fundgold:list"));
	}

	final void showLayout(int id) {
		showView(id);
	}

	/** Appends the page just received; the first page replaces what was shown. */
	@SuppressWarnings("unchecked")
	final void showFundList() {
		// Only the first page (pageStart 0) clears earlier rows; later pages are appended below
		// what is already shown.
		if (pageStart == 0) {
			listContainer.removeAllViews();
		}
		// The load-more view is detached first, so the new rows are added after the existing ones
		// and not after that view.
		if (loadMoreView.getParent() != null) {
			((ViewGroup) loadMoreView.getParent()).removeView(loadMoreView);
		}
		// Each entry is read as a map with "nick" and "gold" keys; a missing key shows as null in
		// the row text.
		for (Object o : fundList) {
			HashMap<String, String> item = (HashMap<String, String>) o;
			TextView row = new TextView(this);
			row.setPadding(24, 16, 24, 16);
			row.setText(item.get("nick") + "  " + item.get("gold"));
			listContainer.addView(row);
		}
	}
}
