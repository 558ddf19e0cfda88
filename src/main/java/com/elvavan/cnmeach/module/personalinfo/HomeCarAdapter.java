/*
 * Adapter that shows the user's cars, one image per item. Each image is sized from the screen
 * width and filled by DataUtils.setCarDrawable. Row views are cached in a holder stored in the
 * view tag.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.DataUtils;

import java.util.ArrayList;

import net.dalrira.Car;

public class HomeCarAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this initial list with its argument, so passing null makes getCount
     * throw.
     */
    private ArrayList<Car> cars = new ArrayList<Car>();

    public HomeCarAdapter(Context context, ArrayList<Car> cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeCarHolder holder;
        if (convertView == null) {
            holder = new HomeCarHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.home_car_item, null);
            holder.carImage = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            convertView.setTag(holder);
        } else {
            holder = (HomeCarHolder) convertView.getTag();
        }

        // Width is a quarter and height a fifth of the screen width minus 16 dp. With screen_width
        // 1080 and density 3, that is 1032, giving 258 × 206 pixels.
        int image_with = (int) ((App.screen_width - 16 * App.density) / 4);
        int image_height = (int) ((App.screen_width - 16 * App.density) / 5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                image_with, image_height);
        // The layout params are set on every bind, so recycled rows get the same size again.
        holder.carImage.setLayoutParams(params);
        DataUtils.setCarDrawable(holder.carImage, cars.get(position));

        return convertView;
    }

    static class HomeCarHolder {
        public ImageView carImage;
    }

}
