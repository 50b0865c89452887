package com.valvorix.video.view.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvorix.video.model.vo.Video;
import com.valvorix.video.view.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of videos. Subclasses make the rows (getViewHolder) and bind them; taps go to the
 * listener given here.
 */
public abstract class VideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    private final List<Video> mVideos;
    private final OnItemClickListener mOnItemClickListener;

    /**
     * The list is kept by reference; null gives an empty list.
     */
    public VideosAdapter(Context context, List<Video> videos, OnItemClickListener listener) {
        mContext = context;
        mVideos = videos != null ? videos : new ArrayList<>();
        mOnItemClickListener = listener;
    }

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent,
            OnItemClickListener clickListener);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolder(parent, mOnItemClickListener);
    }

    public Video getItem(int position) {
        return position >= 0 && position < mVideos.size() ? mVideos.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mVideos.size();
    }
}
