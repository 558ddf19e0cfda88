/*
 * Binds the rows of a car ranking list. Each row shows its rank as digit images derived from its
 * position, plus the owner's nick, nick color and avatar. A car that is not null also gets its
 * star level, car image, level, score and click listeners. Rows are recycled through a holder on
 * the view tag, so each per-car value is either cleared before binding or set on both branches.
 * getView also stores its parent, which showCarPlus later uses as the popup anchor, so that popup
 * needs at least one row bound first.
 */
package com.elvavan.cnmeach.module.car;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.SafeParser;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.Car;

public class SpeedPassionAdapter extends NewViewAdapter {

    /**
     * Replaced in the constructor by the caller's list, which is read directly, so changes the
     * caller makes show up after notifyDataSetChanged.
     */
    private List<Car> list = new ArrayList<Car>();

    /**
     * Package-visible so row click listeners such as CarOwnerProfileClickListener can start
     * activities from it.
     */
    Context mContext;

    /**
     * Each showCarPlus call builds a new popup and overwrites this reference.
     */
    private PopupWindow mPopupWindow;
    /**
     * Holds the parent from the latest getView call. showCarPlus anchors its popup to it, and it
     * is null before any row is bound.
     */
    private ViewGroup mListParent;
    private static final String TAG = SpeedPassionAdapter.class.getSimpleName();
    // 数字0-9的图标
    private int[] rankNumRes = {
            R.drawable.week_rank_nub0,
            R.drawable.week_rank_nub1,
            R.drawable.week_rank_nub2,
            R.drawable.week_rank_nub3,
            R.drawable.week_rank_nub4,
            R.drawable.week_rank_nub5,
            R.drawable.week_rank_nub6,
            R.drawable.week_rank_nub7,
            R.drawable.week_rank_nub8,
            R.drawable.week_rank_nub9,
    };

    // 名次1-9的图标
    private int[] singleNumRes = {
            R.drawable.week_rank_1,
            R.drawable.week_rank_2,
            R.drawable.week_rank_3,
            R.drawable.week_rank_nub4,
            R.drawable.week_rank_nub5,
            R.drawable.week_rank_nub6,
            R.drawable.week_rank_nub7,
            R.drawable.week_rank_nub8,
            R.drawable.week_rank_nub9,
    };

    public SpeedPassionAdapter(List<Car> list, Context ctx) {
        this.list = list;
        this.mContext = ctx;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    private final static int MAX_SPEED = 120;
    private final static int MIDDLE_SPEED = 80;

    /**
     * Child views of one row, looked up once when the row is inflated and kept on its tag.
     */
    class CarItemHolder{
        public ImageView rankTensImage; // 数字图标--三位数名次的百位数
        public ImageView rankHundredsImage; // 数字图标--名次1-9或者十位数
        public ImageView rankOnesImage; // 数字图标--名次10以后的个位数
        public ImageView carImage; // 车图标

        public ImageView famousLevelImage; // 知名度图标

        public TextView nickView; // 昵称
        public TextView levelView; // 车等级

        public TextView scoreView; // 分数

        public NetworkedCacheableImageView driverHeadImage; // 车主头像
        public LinearLayout leftView; // 左侧头像和昵称布局
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarItemHolder holder = null;
        mListParent = parent;
        if(convertView == null){
            holder = new CarItemHolder();
            convertView = LayoutInflater.from(App.ctx).inflate(R.layout.car_speed_passion_item, null);
            holder.rankTensImage = convertView.findViewById(R.id.iv_ranking1);
            holder.rankHundredsImage = convertView.findViewById(R.id.iv_ranking2);
            holder.rankOnesImage = convertView.findViewById(R.id.iv_ranking3);
            holder.carImage = convertView.findViewById(R.id.iv_car);
            holder.famousLevelImage = convertView.findViewById(R.id.iv_famouslevel);
            holder.nickView = convertView.findViewById(R.id.tv_nick);
            holder.levelView = convertView.findViewById(R.id.tv_level);
            holder.scoreView = convertView.findViewById(R.id.tv_score);
            holder.driverHeadImage = convertView.findViewById(R.id.iv_driver_head);
            holder.leftView = convertView.findViewById(R.id.ll_leftview);

            convertView.setTag(holder);
        }

        // Read from the tag on both paths; the new-view branch stored it just above.
        holder = (CarItemHolder) convertView.getTag();
        // 设置默认值
        setDefViewHolder(holder);

        final Car car = list.get(position);

        // 显示排名
        showRankNum(holder, position);

        // 用户昵称
        holder.nickView.setText(car.getNick());
        // getNickColor must return a color string that Color.parseColor accepts, such as
        // "#RRGGBB". Otherwise parseColor throws IllegalArgumentException while the row binds.
        holder.nickView.setTextColor(Color.parseColor(car.getNickColor()));

        // 车主头像
        holder.driverHeadImage.loadImageWithTag(car.getAvatar(), false, 100f, TAG);

        // For a null car only rank, nick and avatar are set; score, famous level and click
        // listeners are reset to empty values.
        if(!car.isNull()){
            // 用户知名度显示
            String famouslevel = car.getFamouslevel();
            // A missing or unparseable level falls back to 0, the same star value a null car gets.
            int levelValue = SafeParser.parseIntOrDefault(famouslevel, 0);
            DataUtils.setStarMiniImg(levelValue, holder.famousLevelImage);

            // 车的图片
            DataUtils.setCarDrawable(holder.carImage, car);
            // New listeners are set on every bind, so a recycled row acts on the car it now shows.
            holder.carImage.setOnClickListener(new CarImageClickListener(this, car));

            holder.leftView.setOnClickListener(new CarOwnerProfileClickListener(this, car));

            // 显示车等级
            DataUtils.setCLogoAndCLevel(holder.levelView, car.getcName(), car.getcLevel());
            // 显示分数
            holder.scoreView.setText(car.getScore());
            holder.scoreView.setTextColor(Color.RED);
        } else {
            DataUtils.setStarMiniImg(0, holder.famousLevelImage);
            // Cleared so that a recycled row from a real car does not keep that car's click
            // actions.
            holder.carImage.setOnClickListener(null);
            holder.leftView.setOnClickListener(null);
            holder.scoreView.setText("");
        }

        return convertView;
    }

    /**
     * Reports the same size as getCount.
     */
    @Override
    public int getRealCount() {
        return list.size();
    }

    /**
     * 设置默认值
     */
    private void setDefViewHolder(CarItemHolder holder){
        // The car image and level are set only for non-null cars, so they are cleared here first.
        // Otherwise a recycled row would show the previous car's image and level.
        holder.carImage.setBackgroundDrawable(null);
        holder.levelView.setText("");
        holder.levelView.setCompoundDrawables(null, null, null, null);
    }

    /**
     * 显示排名图标
     */
    private void showRankNum(CarItemHolder holder,int pos){
        // 设置默认值
        setDefNumIcon(holder);
        // pos is 0-based and the rank shown is pos + 1, so pos > 98 means rank 100 or more. For
        // example, pos 122 gives rank 123, with 1 in rankTensImage, 2 in rankHundredsImage and 3
        // in rankOnesImage.
        if(pos > 98){ // 三位数
            int carrank = pos + 1;
            int hundred = carrank / 100; // 百位数
            int ten = (carrank / 10) % 10; // 十位数
            int carranktens = carrank % 10; // 个位数

            setNumIcon(holder.rankOnesImage, carranktens);
            setNumIcon(holder.rankHundredsImage, ten);
            setNumIcon(holder.rankTensImage, hundred);
        }
        else if(pos > 8){
            int carrank = pos + 1;
            int hundred = carrank / 10; // 十位数
            int ten = carrank % 10; // 个位数
            setNumIcon(holder.rankOnesImage, ten);
            setNumIcon(holder.rankHundredsImage, hundred);
        }
        else{
            // Ranks 1 to 9 index singleNumRes by pos itself, so pos 0 shows week_rank_1. Only the
            // first three entries differ from the plain digit icons.
            setSingleIcon(holder.rankHundredsImage, pos);
        }
    }

    /**
     * 设置默认的数字图标
     */
    private void setDefNumIcon(CarItemHolder holder){
        // All three images are cleared before drawing, because a recycled row from a three-digit
        // rank would otherwise keep its extra digits.
        if(holder != null){
            holder.rankTensImage.setImageBitmap(null);
            holder.rankHundredsImage.setImageBitmap(null);
            holder.rankOnesImage.setImageBitmap(null);
        }
    }

    /**
     * 设置数字图标，多位数的
     */
    private void setNumIcon(ImageView imageView, int value){
        // Only the upper bound is checked. For rank 1000 the hundreds value is 10, which is
        // skipped and leaves that image blank.
        if(value < rankNumRes.length){
            imageView.setImageResource(rankNumRes[value]);
        }
    }

    /**
     * 设置数字图标，仅名次1-9
     */
    private void setSingleIcon(ImageView imageView, int value){
        // Here value is pos in the range 0 to 8, which is always inside the nine entries.
        if(value < singleNumRes.length){
            imageView.setImageResource(singleNumRes[value]);
        }
    }

    /**
     * Builds and shows a popup with one car's speed figures. It inflates the view from mContext
     * but anchors the popup to mListParent.
     */
    public void showCarPlus(Car car){
        View view = LayoutInflater.from(mContext).inflate(R.layout.car_plus_view,null);
        TextView totalSpeedTV = (TextView)view.findViewById(R.id.tv_total_speed);
        TextView baseSpeedTV = (TextView)view.findViewById(R.id.tv_base_speed);
        TextView celebritySpeedTV = (TextView)view.findViewById(R.id.tv_celebrity_speed);
        TextView expSpeedTV = (TextView)view.findViewById(R.id.tv_exp_speed);
        TextView oilSpeedTV = (TextView)view.findViewById(R.id.tv_oil_speed);

        int realSpeed = SafeParser.parseIntOrDefault(car.getcSpeed(), 0);
        // The total is the sum of getcBase, getcFamadd, getcExpadd and getcGasadd, each parsed
        // with 0 as fallback. For example, "50", "10", "5" and an unparseable fourth value give
        // 65. The separate lines below show the raw strings, not the parsed numbers.
        int totalSpeed =  SafeParser.parseIntOrDefault(car.getcBase(), 0) +
                SafeParser.parseIntOrDefault(car.getcFamadd(), 0) +
                SafeParser.parseIntOrDefault(car.getcExpadd(), 0) +
                SafeParser.parseIntOrDefault(car.getcGasadd(), 0);

        totalSpeedTV.setTextColor(Color.GREEN);
        totalSpeedTV.setText(String.format(mContext.getResources().getString(R.string.string_total_speed),totalSpeed));
        baseSpeedTV.setText(String.format(mContext.getResources().getString(R.string.string_base_speed),car.getcBase()));
        celebritySpeedTV.setText(String.format(mContext.getResources().getString(R.string.string_famouslevel_add),car.getcFamadd()));
        expSpeedTV.setText(String.format(mContext.getResources().getString(R.string.string_exp_add),car.getcExpadd()));
        oilSpeedTV.setText(String.format(mContext.getResources().getString(R.string.string_oil_add),car.getcGasadd()));

        // The popup is focusable and outside-touchable and has a background drawable, so a touch
        // outside the popup dismisses it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centered in the window that contains mListParent.
        mPopupWindow.showAtLocation(mListParent, Gravity.CENTER, 0, 0);
    }
}
