/*
 * Feeds a list of Container records to a RecyclerView. Each row is inflated from item_container
 * and bound to the item at its position: title text, a Glide image load, and a click that passes
 * the item's containerID to AdService.
 */
package com.caldador.fanatvlive.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldador.fanatvlive.AdService;
import com.caldador.fanatvlive.Model.Container;
import com.caldador.fanatvlive.R;

import java.util.List;

/**
 * The videos grid: each item shows its image and title, and a tap plays the video, perhaps after
 * an interstitial.
 */
public class ContainerListAdapater extends RecyclerView.Adapter<ContainerListAdapater.MyViewHolder> {
    private Context context;
    /**
     * Read at bind time and for the count; RecyclerView only picks up changes to this list after
     * it is notified.
     */
    private List<Container> containers;

    public ContainerListAdapater(Context context, List<Container> containers) {
        this.context = context;
        this.containers = containers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_container, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the click listener can capture it. The listener is set again on every bind,
        // because a recycled holder would otherwise keep the previous item's listener.
        final Container container = containers.get(position);
        holder.title.setText(container.getTitle());
        Glide.with(context).load(container.getImageURL()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id that Container documents as the YouTube video id.
                AdService.getAdIfVisibile(context, container.getContainerID());
            }
        });
    }

    @Override
    public int getItemCount() {
        return containers.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        /**
         * The two lookups happen once per holder, not on every bind.
         */
        MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_thumbnail);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
