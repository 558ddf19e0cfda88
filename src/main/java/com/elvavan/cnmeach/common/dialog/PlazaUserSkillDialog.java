/*
 * Dialog for a plaza post with two swipeable pages of skills, normal and super, chosen by tab
 * labels or by swiping. setSkills must be called before the dialog is first shown: it stores the
 * post and sorts the skills into two lists, and onCreate builds both grid adapters on those same
 * list objects. Tapping a skill opens a confirmation dialog with its description and price.
 * Confirming plays the skill's first effect over the post's image and sends a pay request through
 * the hosting BaseActivity. Tapping the outer layout dismisses the dialog.
 */
package com.elvavan.cnmeach.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.EffectPack;
import net.dalrira.Skill;

public class PlazaUserSkillDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout parentLayout;
    /**
     * Must be a BaseActivity, because confirming a skill casts it to start the effect and the
     * payment.
     */
    Context context;
    Tweet tweet;
    TextView normalTab;
    TextView superTab;
    private ViewPager viewPager;
    private List<View> pages;
    private View normalPage;
    private View superPage;
    private GridView normalGrid;
    private GridView superGrid;
    private PlazaSkillGridAdapter normalAdapter;
    private PlazaSkillGridAdapter superAdapter;
    /**
     * Created by setSkills on its first call and afterwards only cleared and refilled. Adapters
     * built in onCreate therefore keep seeing the later contents after notifyDataSetChanged.
     */
    List<Skill> normalSkills;
    List<Skill> superSkills;

    public PlazaUserSkillDialog(Context context) {
        super(context, R.style.MyCustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plazauserskill);
        initViews();
        // initPages needs the pager that initViews looks up, so the two calls must stay in this
        // order.
        initPages();

    }

    private void initViews() {
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);

        normalTab = (TextView) findViewById(R.id.tv_skill_normal);
        superTab = (TextView) findViewById(R.id.tv_skill_super);

        viewPager = (ViewPager) findViewById(R.id.pageView);

        // The registered listener has empty callbacks, so page changes trigger nothing beyond the
        // swipe itself.
        viewPager.addOnPageChangeListener(pageChangeListener);

        normalTab.setOnClickListener(this);
        superTab.setOnClickListener(this);

        // Clicks on the parent layout reach onClick, which dismisses the dialog.
        parentLayout.setOnClickListener(this);
    }

    private void initPages() {

        pages = new ArrayList<View>();

        // Both pages are inflated up front and kept for the dialog's lifetime; the pager adapter
        // only attaches and detaches them.
        LayoutInflater li = getLayoutInflater();
        normalPage = li.inflate(R.layout.plaza_normal_skill_layout, null);
        pages.add(normalPage);
        superPage = li.inflate(R.layout.plaza_super_skill_layout, null);
        pages.add(superPage);

        bindGrids();

        viewPager.setAdapter(new MyViewPagerAdapter(pages));
        // Index 0 is the normal page and 1 the super page, matching the tab handling in onClick.
        viewPager.setCurrentItem(0);

    }

    private void bindGrids() {
        if (normalPage != null) {
            normalGrid = (GridView) normalPage.findViewById(R.id.gridview_normal);
            normalAdapter = new PlazaSkillGridAdapter(context, normalSkills);
            normalGrid.setAdapter(normalAdapter);
            normalAdapter.notifyDataSetChanged();


            normalGrid.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The bounds check ignores taps on positions past the end of the list, such as
                    // when the list shrank after the grid last laid out.
                    if (position < normalSkills.size()) {
                        Skill skill = normalSkills.get(position);
                        showUseSkillDialog(context, skill, tweet);
                    }

                }

            });
        }

        if (superPage != null) {
            superGrid = (GridView) superPage.findViewById(R.id.gridview_super);
            superAdapter = new PlazaSkillGridAdapter(context, superSkills);
            superGrid.setAdapter(superAdapter);
            superAdapter.notifyDataSetChanged();
            superGrid.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position < superSkills.size()) {
                        Skill skill = superSkills.get(position);
                        showUseSkillDialog(context, skill, tweet);
                    }

                }

            });
        }
    }

    /**
     * Sorts allSkills by type: type 0 goes to normalSkills and every other type to superSkills.
     * For example, types 0, 2, 0, 1 give two normal and two super skills. allSkills must be
     * non-null.
     */
    public void setSkills(Tweet tweet, List<Skill> allSkills) {
        this.tweet = tweet;
        if (normalSkills == null) {
            normalSkills = new ArrayList<Skill>();
        } else {
            normalSkills.clear();
        }

        if (superSkills == null) {
            superSkills = new ArrayList<Skill>();
        } else {
            superSkills.clear();
        }

        for (Skill skill : allSkills) {
            if (skill.getType() == 0) {
                normalSkills.add(skill);
            } else {
                superSkills.add(skill);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.parent_layout:
            dismiss();
            break;
        case R.id.tv_skill_normal:
            viewPager.setCurrentItem(0);
            break;
        case R.id.tv_skill_super:
            viewPager.setCurrentItem(1);
            break;
        default:
            break;
        }
    }

    /**
     * Pager adapter over a fixed list of prebuilt views. Each view is its own page key, so
     * isViewFromObject is an identity check.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public MyViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }

        public int getCount() {
            return views.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Holds the most recently created confirmation dialog; the button listeners dismiss whatever
     * this field points to.
     */
    AlertDialog useSkillDialog = null;

    final void showUseSkillDialog(final Context context, final Skill skill, final Tweet tweet) {
        if (skill == null)
            return;
        useSkillDialog = new AlertDialog.Builder(context).create();
        View view = App.layoutinflater.inflate(R.layout.use_skill_dialog_view, null);
        TextView desc = (TextView) view.findViewById(R.id.tv_desc);
        TextView price = (TextView) view.findViewById(R.id.tv_price);
        AutoBgButton cancel = (AutoBgButton) view.findViewById(R.id.btn_cancel);
        AutoBgButton use = (AutoBgButton) view.findViewById(R.id.btn_ok);
        desc.setText(skill.getDesc());
        // A money type of "jindou" selects the string_yuanbao label; anything else, including
        // null, selects the gold label. Calling equals on the literal keeps a null money type from
        // throwing.
        String moneyType = "jindou".equals(skill.getMoneytype()) ? context.getResources().getString(R.string.string_yuanbao) : context.getResources().getString(R.string.gold);
        // The price format receives the price first and the currency label second.
        price.setText(String.format(context.getString(R.string.string_price), skill.getPrice(), moneyType));
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                useSkillDialog.dismiss();
            }
        });
        use.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                useSkillDialog.dismiss();
                // Only the first effect pack is used, so the skill must have at least one.
                EffectPack pack = skill.getEffs().get(0);
                String effect = pack.getEff();
                // Falls back from the media file id to the small media file id, and then to S1,
                // whenever the previous value is null or empty.
                String photoId = tweet.getMediaFileId();
                if (TextUtils.isEmpty(photoId)) {
                    photoId = tweet.getSmallMediaFileId();
                    if (TextUtils.isEmpty(photoId)) {
                        photoId = tweet.getS1();
                    }
                }
                // The chosen id becomes a full file id for the effect overlay. The effect's start
                // value is then multiplied by 1000, so a start of 2 becomes 2000, before the pay
                // request is sent with the skill's effect id and the tweet.
                String url = App.getFullFileId(photoId);
                ((BaseActivity) context).showOpenEffectDialog("", tweet.getNick(), tweet.getNick(), effect, pack.getStart() * 1000, url);
                ((BaseActivity) context).paySkillRequest(2, context, skill.getEffectId(), tweet);
            }
        });
        useSkillDialog.show();
        // The content is set on the window after show(), because showing an AlertDialog installs
        // its default layout, which would replace content set on the window earlier.
        useSkillDialog.getWindow().setContentView(view);
    }
}
