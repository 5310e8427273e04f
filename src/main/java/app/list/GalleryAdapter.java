/*
 * Shows image files as thumbnails in an AdapterView, loading each path from local storage with
 * Picasso, and opens a slider screen at the tapped image. getView inflates a row or reuses one,
 * keeping its ImageView in a ThumbHolder stored as the view's tag. On every call it binds the
 * image and the click handler again.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.besstatus.whats.message.R;
import com.ixvevik.messages.Activity.GallarysliderActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    public ArrayList<String> items;


    public GalleryAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the path string, so callers that need the path
        // must read items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ThumbHolder holder;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {

            holder = new ThumbHolder();

            // With a null parent, the layout params on the layout's root are ignored.
            view = inflater.inflate(R.layout.gelleryitem, null);
            holder.thumb = (ImageView) view.findViewById(R.id.thumbImage);
            view.setTag(holder);
        } else {
            holder = (ThumbHolder) view.getTag();
        }

        String thumbPath = items.get(position).toString();
        Picasso.with(context).load("file://" + thumbPath).into(holder.thumb);

        holder.thumb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(context,
                        GallarysliderActivity.class);

                // The whole path list and the tapped index are sent together, so the slider can
                // start at that image and page through the rest.
                i.putExtra("myBitmapimage", items);
                i.putExtra("imageposition", position);

                context.startActivity(i);

            }

        });

        return view;
    }

    public class ThumbHolder {
        public ImageView thumb;
    }
}
