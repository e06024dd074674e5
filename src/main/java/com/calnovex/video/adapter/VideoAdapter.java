/*
 * Binds a list of VideoBean items to grid cells. Each cell shows the item's name and a poster that
 * xUtils BitmapUtils loads from showPicUrl, using its cache under AppConfig.imageCachePath. Cells
 * are recycled: the child views are found once and kept in a holder stored in the view's tag.
 */
package com.calnovex.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.video.AppConfig;
import com.calnovex.video.bean.VideoBean;
import com.calnovex.video2.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Grid adapter for the videos of one category: poster and name.
 */
public class VideoAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoBean> mItems;
    private BitmapUtils bitmapUtils;

    public VideoAdapter(List<VideoBean> items, Context context) {
        mContext = context;
        mItems = items;
        // AppConfig.imageCachePath is read here, when the adapter is built, so the path must
        // already be set by then.
        bitmapUtils = new BitmapUtils(context, AppConfig.imageCachePath);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public VideoBean getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change meaning whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        View view = convertView;
        // A new cell is inflated only when no recycled view is passed in. A recycled view already
        // carries its holder in the tag.
        if (view == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.video_grid_item, parent, false);
            mHolder.mVideoPoster = (ImageView) view.findViewById(R.id.poster);
            mHolder.mVideoName = (TextView) view.findViewById(R.id.name);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // The item is not null here because the grid asks only for positions below getCount, and
        // getCount is 0 for a null list.
        VideoBean bean = getItem(position);
        mHolder.mVideoName.setText(bean.getName());
        bitmapUtils.display(mHolder.mVideoPoster, bean.getShowPicUrl());
        return view;
    }

    static class ViewHolder {
        public ImageView mVideoPoster;
        public TextView mVideoName;
    }
}
