package com.calnovex.video.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnovex.player.utils.LogUtil;
import com.calnovex.video.bean.AppBean;
import com.calnovex.video.download.DownloadManager;
import com.calnovex.video.download.IndexManager;
import com.calnovex.video.listener.DownloadAppListener;
import com.calnovex.video.widget.TVToast;
import com.calnovex.video2.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.List;

/**
 * Grid adapter for installable apps. It also registers with DownloadManager in the constructor, so
 * download callbacks can drive the progress bar of the row being fetched.
 */
public class AppAdapter extends BaseAdapter implements DownloadAppListener {

    private Context mContext;
    private List<AppBean> mItems;
    private ViewHolder mCurrentHolder;
    /**
     * Maps a list position to the row view last bound at that position. Rows are recycled, so one
     * view may end up stored under several positions.
     */
    private SparseArray<View> viewList;
    /** The grid showing the rows, kept from getView. */
    private AdapterView<?> mGrid;
    private Integer currentPosition;

    public AppAdapter(List<AppBean> items, Context context) {
        mContext = context;
        mItems = items;
        viewList = new SparseArray<>();
        DownloadManager.getInstance().addDownloadListener(this);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public AppBean getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.d("getView---->position--->>"+position);
        ViewHolder mHolder;
        View view = convertView;
        if (view == null) {
            mHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.app_grid_item, parent, false);
            mHolder.mAppPoster = (ImageView) view.findViewById(R.id.poster);
            mHolder.mAppName = (TextView) view.findViewById(R.id.name);
            mHolder.mAppBar =  (ProgressBar) view.findViewById(R.id.bar);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        viewList.put(position, view);
        mGrid = (AdapterView<?>) parent;

        AppBean bean = getItem(position);
        // Writes the adapter position into the bean. onStart and onLoading use it to find the row
        // in the grid.
        bean.setPosition(position);
        if (bean != null) {
            mHolder.mAppName.setText(bean.getAppName());
        }
        return view;
    }

    /**
     * 外部调用更新Adapter
     */
    public void notifyAdapter(List<AppBean> items) {
        mItems = items;
        notifyDataSetChanged();
        TVToast.showToast(mContext, "notifyAdapter");
    }

    static class ViewHolder {
        public ImageView mAppPoster;
        public TextView mAppName;
        public ProgressBar mAppBar;
    }

    private void showUpdateBar() {
        List<Integer> items = IndexManager.getInstance().getQueue();
        for (int i = 0; i < items.size(); i++) {
            Integer pos = items.get(i);
            ViewHolder holder = (ViewHolder) viewList.get(pos).getTag();
        }
    }

    /**
     * The holder of the row on screen at a position, or null when it is not shown. GridView binds
     * position 0 to a spare view each time it measures, so viewList may hold a view that is not
     * on screen.
     */
    private ViewHolder shownHolder(int position) {
        View row = mGrid.getChildAt(position - mGrid.getFirstVisiblePosition());
        return row != null ? (ViewHolder) row.getTag() : null;
    }

    /**
     * Sets the maximum and progress on the holder last resolved by onStart or onLoading. Does
     * nothing before either has run.
     */
    private void updateProgress(int total,int current) {
        if(mCurrentHolder != null){
            mCurrentHolder.mAppBar.setMax(total);
            mCurrentHolder.mAppBar.setProgress(current);
        }
    }



    @Override
    public void onLoading(AppBean appBean, long total, long current, boolean isUploading) {
        mCurrentHolder = shownHolder(appBean.getPosition());
        // Casting to int keeps only the low 32 bits, so byte counts above 2,147,483,647 wrap.
        updateProgress((int)total, (int)current);
    }

    @Override
    public void onSuccess(AppBean appBean, ResponseInfo<File> responseInfo) {

        // Acts on the holder from the last onStart or onLoading, which is not necessarily the row
        // of appBean.
        if(mCurrentHolder != null) mCurrentHolder.mAppBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFailure(AppBean appBean, HttpException error, String msg) {

    }

    @Override
    public void onStart(AppBean appBean) {
        currentPosition = appBean.getPosition();
        mCurrentHolder = shownHolder(appBean.getPosition());
        if(mCurrentHolder != null) mCurrentHolder.mAppBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(AppBean appBean) {

    }
}
