/*
 * Turns each Videomodel of the list it was given into a video_item row and reports row taps to at
 * most one listener. The list is held by reference, not copied, so getItemCount and binding always
 * read the caller's current list.
 */
package com.example.hanuman.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.hanuman.Model.Videomodel;
import com.example.hanuman.R;

import java.util.ArrayList;

/**
 * One row per video: its title and its thumbnail, loaded from imageurl plus img.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    Context context;
    ArrayList<Videomodel> videomodelArrayList;
    OnItemClickListener onItemClickListener;

    public VideoAdapter(Context context, ArrayList<Videomodel> videomodelArrayList) {
        this.context = context;
        this.videomodelArrayList = videomodelArrayList;
    }

    /**
     * Taps read this field when they happen, so a listener set after rows are bound still gets
     * them; with none set, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Videomodel videomodel = videomodelArrayList.get(position);
        holder.title.setText(videomodel.getTitle());
        // No separator is added between imageurl and img, so imageurl + "thumb1.png" is loaded
        // exactly as concatenated.
        Glide.with(context).load(context.getString(R.string.imageurl) + videomodel.getImg()).into(holder.img);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read at click time, not captured at bind time, so it stays right
                // after rows move; RecyclerView gives NO_POSITION (-1) if the holder is no longer
                // bound to a position.
                onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videomodelArrayList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView img;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_title);
            img = itemView.findViewById(R.id.video_img);
        }
    }
}
