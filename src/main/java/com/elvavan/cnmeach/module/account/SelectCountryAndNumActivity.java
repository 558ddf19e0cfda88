/*
 * Lists every country and zone name from a string array resource, sorted for Chinese. A side bar
 * is bound to the list for quick jumps. Item taps go to CountryItemClickListener, and the left
 * title button goes to SelectCountryBackListener.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.SideBar;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class SelectCountryAndNumActivity extends TitleBarActivity {

	private ListView countryList;
	private CountryAdapter adapter;
	// 所有国家/地区名称
	private String[] countryAndZones;

	private ArrayList<String> countryNames = new ArrayList<String>();
	private SideBar sideBar;
	private final String tag = "SelectCountryAndNumActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlidingConfig(SligConfig.NON);
		setTitleBarContent(R.layout.select_country_and_num_layout);
		hideRightButton(true);
		leftUseImageButton(false);
		setLeftButtonImageSrc(R.drawable.setting_navi_bar_button);
		setCenterTextViewMessage(getString(R.string.string_select_country_and_zone));

		// initViews builds the adapter over countryNames while the list is still empty.
		// loadCountries then fills it, so the order of these calls matters.
		initViews();
		loadCountries();
		enableSlidFinish(true);
	}

	public void initViews() {
		countryList = (ListView) findViewById(R.id.city_list);
		sideBar = (SideBar) findViewById(R.id.sideBar);
		adapter = new CountryAdapter(countryNames, this);
		countryList.setAdapter(adapter);
		sideBar.bindList(countryList, adapter);
		countryList
				.setOnItemClickListener(new CountryItemClickListener(this));
		setLeftButtonClickListener(leftClickListener);
	}

	

	/**
	 * 加载所有国家/地区名称
	 */
	public void loadCountries() {
		// The resource array is sorted in place with a Chinese-locale Collator, so Chinese names
		// are ordered by that collation rather than by raw char values.
		countryAndZones = getResources().getStringArray(R.array.all_contry_and_zone);
		Collator collator = Collator.getInstance(Locale.CHINESE);// 处理中文排序问题
		Arrays.sort(countryAndZones,collator);//排序
		// Names are appended without clearing the list first, so a second call would list every
		// name twice.
		for (int i = 0; i < countryAndZones.length; i++) {
            countryNames.add(countryAndZones[i]);
        }
        

		adapter.notifyDataSetChanged();
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This is set in a field initializer, so it already exists when onCreate calls initViews.
	 */
	private View.OnClickListener leftClickListener = new SelectCountryBackListener(
			this);

}
