/*
 * Lists an organization's honors in a grid and shows one honor in a popup pager. Both views use
 * the inner HonorAdapter: with its flag false it reads honorList, and with it true it reads
 * medalLevels. A get IQ asks for the honor list, and the ORG_XUNZHANG event reply rebuilds
 * honorList. A tap goes through HonorItemClickListener to showHonorDetail. That method fills
 * medalLevels with one level and wires up the popup's views, arrows and page listener, which work
 * from currentIndex.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqChild;
import net.calnovan.IqPacketSender;
import net.dalrira.MedalLevel;
import net.dalrira.OrgHonor;

/**
 * The honors of the organization passed as "orgid"; tapping one shows its medal levels in a pager.
 */
public class OrganizationHonorsActivity extends TitleBarActivity {

	/**
	 * The grid adapter reads this list directly, so changes need only notifyDataSetChanged.
	 */
	final List<OrgHonor> honorList = new ArrayList<OrgHonor>();
	final List<MedalLevel> medalLevels = new ArrayList<MedalLevel>();
	int currentIndex;
	PagedView medalPager;
	TextView medalNameText, medalLevelText, medalDescText;
	ImageView leftArrow, rightArrow;
	private BaseAdapter honorAdapter;
	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "OrganizationHonorsActivity");
		setContentLayout(R.layout.organization_honors);
		setCenterTextViewMessage("公会荣誉");
		emptyText = (TextView) findViewById(R.id.org_honor_empty);
		GridView grid = (GridView) findViewById(R.id.org_honor_grid);
		honorAdapter = new HonorAdapter(false);
		grid.setAdapter(honorAdapter);
		grid.setOnItemClickListener(new HonorItemClickListener(this));
		// The request is built every time, but it is sent and progress is shown only when sending
		// is enabled.
		ArrayList<IqChild> children = new ArrayList<IqChild>();
		IqChild orgId = new IqChild("orgid");
		orgId.setValue(getIntent().getStringExtra("orgid"));
		children.add(orgId);
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqPacketSender.send(IqPacketSender.createGetIq(children, "organizations", "jabber:iq:moblove:orghonors:list"));
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onEventMainThread(ALXmppEvent event) {
		super.onEventMainThread(event);
		// Every other event type is ignored after the base class has handled it.
		if (event.getType() != ALXmppEventType.ORG_XUNZHANG) {
			return;
		}
		dismissLoadingProgress();
		// The list is cleared even on failure, so a bad reply shows the empty text and not stale
		// honors.
		honorList.clear();
		if (event.getResponseCode() == 0 && event.getData() != null) {
			for (HashMap<String, String> item : (ArrayList<HashMap<String, String>>) event.getData()) {
				OrgHonor honor = new OrgHonor();
				honor.setId(item.get("id"));
				honor.setName(item.get("name"));
				honor.setFileid(item.get("fileid"));
				honor.setFileid2(item.get("fileid2"));
				honor.setDesc(item.get("desc"));
				honor.setLighten(item.get("lighten"));
				honorList.add(honor);
			}
		}
		emptyText.setText("暂无荣誉");
		emptyText.setVisibility(honorList.isEmpty() ? View.VISIBLE : View.GONE);
		honorAdapter.notifyDataSetChanged();
	}

	/** Shows the honor as a medal with a single level in the pager popup. */
	void showHonorDetail(OrgHonor honor) {
		medalLevels.clear();
		MedalLevel level = new MedalLevel();
		level.setName(honor.getName());
		level.setLv("1");
		level.setDesc(honor.getDesc());
		level.setFileid(honor.getFileid());
		// Only the string "1" counts as lit; null or any other value is not lit.
		level.setLighten("1".equals(honor.getLighten()));
		medalLevels.add(level);
		View view = LayoutInflater.from(this).inflate(R.layout.org_honor_detail, null);
		medalPager = (PagedView) view.findViewById(R.id.org_honor_pager);
		medalNameText = (TextView) view.findViewById(R.id.org_honor_name);
		medalLevelText = (TextView) view.findViewById(R.id.org_honor_level);
		medalDescText = (TextView) view.findViewById(R.id.org_honor_desc);
		leftArrow = (ImageView) view.findViewById(R.id.org_honor_left);
		rightArrow = (ImageView) view.findViewById(R.id.org_honor_right);
		leftArrow.setOnClickListener(new HonorPrevClickListener(this));
		rightArrow.setOnClickListener(new HonorNextClickListener(this));
		HonorPagerListener pagerListener = new HonorPagerListener(this);
		medalPager.setOnPageChangeListener(pagerListener);
		// Each popup gets a fresh levels adapter. medalLevels holds exactly one entry at this
		// point, so the pager has a single page.
		medalPager.setAdapter(new HonorAdapter(true));
		// currentIndex is reset and the page listener is called by hand for page 0 before the
		// dialog appears. The arrows and text then start from the first level instead of from a
		// previous popup's index.
		currentIndex = 0;
		pagerListener.onPageChanged(medalPager, 0, 0);
		new AlertDialog.Builder(this).setView(view).show();
	}

	/** The honor icons of the grid, or the medal levels of the popup pager. */
	private class HonorAdapter extends PagedAdapter {
		/**
		 * Selects which list backs this adapter. It is fixed at construction, so the grid and
		 * pager adapters never switch lists.
		 */
		private final boolean levels;

		HonorAdapter(boolean levels) {
			this.levels = levels;
		}

		@Override
		public int getCount() {
			return levels ? medalLevels.size() : honorList.size();
		}

		@Override
		public Object getItem(int position) {
			return levels ? medalLevels.get(position) : honorList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused only if it is already a NetworkedCacheableImageView;
			// otherwise a new one is created.
			NetworkedCacheableImageView image = convertView instanceof NetworkedCacheableImageView
					? (NetworkedCacheableImageView) convertView : new NetworkedCacheableImageView(OrganizationHonorsActivity.this);
			String fileId = levels ? medalLevels.get(position).getFileid() : honorList.get(position).getFileid();
			image.setMinimumHeight(120);
			// The list's file id goes through App.getBareFileId before loading, with this
			// activity's simple name passed as the last argument.
			image.loadImage(App.getBareFileId(fileId), false, 0, OrganizationHonorsActivity.class.getSimpleName());
			return image;
		}
	}
}
