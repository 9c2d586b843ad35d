/*
 * Supplies list rows for VideoItem entries, each showing a title and a thumbnail that Picasso
 * fetches from the item's thumbnail URL. Rows are inflated from the layout resource given to the
 * constructor. Each row keeps its looked-up views in a ViewHolderVideo stored as the view's tag,
 * so findViewById runs only once per inflated row. The video list is kept by reference, and
 * getCount reads its current size.
 */
package com.fenririo.tutorial.networks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenririo.tutorial.networks.R;
import com.fenririo.tutorial.networks.VideoItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListAdapter extends BaseAdapter{

    private Context context;
    /**
     * This layout must contain textViewTitle and imageThumbnail; otherwise the holder fields are
     * null and getView fails when it sets them.
     */
    private int layoutRes;
    private List<VideoItem> videos;
    //public constructor
    public VideoListAdapter(Context context, int layoutRes, List<VideoItem> videos) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.videos = videos;
    }
    //View and DataHolder
    private class ViewHolderVideo{
        TextView titleView;
        ImageView thumbnailView;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //local variables
        ViewHolderVideo holder;
        View view;
        // A new row is inflated, its views are looked up and stored in the tag. A reused row gets
        // its holder back from the tag.
        if (convertView==null) {
            holder = new ViewHolderVideo();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutRes, null);
            holder.titleView = (TextView) view.findViewById(R.id.textViewTitle);
            holder.thumbnailView = (ImageView) view.findViewById(R.id.imageThumbnail);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolderVideo) convertView.getTag();
            view = convertView;
        }
        VideoItem video = videos.get(position);
        holder.titleView.setText(video.getTitle());
        // load the thumbnail image into the view
        Picasso.with(context)
                .load(video.getThumbnailUrl())
                .into(holder.thumbnailView);
        return view;
    }
}
