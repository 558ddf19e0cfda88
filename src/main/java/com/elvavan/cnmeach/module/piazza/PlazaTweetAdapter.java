/*
 * Supplies rows for a list of tweets, drawing each one with a PlazaSweetListItem that receives the
 * night flag, the handler and the tweet. The tweet list is swapped in whole by setDataSet. Item
 * ids come from each tweet's hashCode, and the adapter reports those ids as stable. clear also
 * drops the context and handler.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.PlazaSweetListItem;

import java.util.Vector;

public class PlazaTweetAdapter extends ViewAdapter{

	private static final String TAG = "PlazaTweetAdapter";
	private Context mContext = null;
	/**
	 * Stays null until setDataSet is called; getCount then reports 0, and getItemId and indexOf
	 * also allow for null.
	 */
	private Vector<Tweet> tweetList = null;
	private boolean isNight;
	private LayoutInflater layoutinflater;
	private Handler handler;

	
	public void setDataSet(Vector<Tweet> list){
		if(this.tweetList!=null && this.tweetList.size()>0){
			// The previous list is emptied in place before the new one is stored; if the same
			// Vector is passed in again, it ends up empty.
			this.tweetList.clear();
		}
		this.tweetList = list;
		this.notifyDataSetChanged();

	}

	
	public PlazaTweetAdapter(Context context, Handler handler){
		super();
		this.mContext = context;
		layoutinflater = LayoutInflater.from(context);
		this.handler = handler;
	}
	
	public void setNight(boolean isNight) {
		this.isNight = isNight;
	}

	public static void clearViewCache(){
	}

	@Override
	public int getCount() {
		return tweetList!=null?tweetList.size():0;
	}
	
	@Override
	public void clear() {
		super.clear();
		mContext = null;
		handler = null;
	}
	
	
	@Override
	public Object getItem(int index) {
		return tweetList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Index 2 of a 5-item list returns that tweet's hashCode; an index outside the list
		// returns the index itself.
		if(tweetList!=null && tweetList.size()>index)
			return tweetList.get(index).hashCode();
		else
			return index;
	}
	
	public Vector<Tweet> getDataTweets(){
		return tweetList;
	}
	
	public int indexOf(Tweet t){
		// Returns -1 for a null or empty list; otherwise it uses Vector.indexOf, which matches by
		// equals.
		return (tweetList==null || (tweetList!=null && tweetList.size()==0))?-1:(tweetList!=null && tweetList.size()>0?tweetList.indexOf(t):-1);
	}

	public Tweet getTweet(int position){
		return tweetList.size()==0?null:(tweetList.size()>position?tweetList .get(position):null);
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parentView) {
		View v = null;
		// A new row is built only when there is nothing to recycle; a recycled row is reset with
		// retsetView before it is filled again.
		if(null == convertView){
			v = new PlazaSweetListItem(mContext,layoutinflater);
		}else{
			v = convertView;
			((PlazaSweetListItem) v).retsetView();
		}
		// For a position at or past the list's end, the new or reset row is returned without tweet
		// data.
		if(pos < tweetList.size()){
			Tweet tweet = tweetList.get(pos);
			((PlazaSweetListItem) v).setNight(isNight);
			((PlazaSweetListItem) v).setHandler(handler);
			((PlazaSweetListItem) v).showSweet(mContext, tweet,pos, false);
		}
		return v;
	}

}
