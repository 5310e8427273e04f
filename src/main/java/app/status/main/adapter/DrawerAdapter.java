/*
 * ListView adapter for drawer rows, sized by the title list. Each row shows the title at its
 * position, the icon at the same index when the icons array reaches it, and the subtitle at that
 * index when it is present and non-empty. Rows are reused through convertView, so every branch
 * sets each view to clear what an earlier row left.
 */
package app.status.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.besstatus.whats.message.R;

import java.util.ArrayList;

/**
 * Drawer rows: icon, title and an optional subtitle; rows past the icons or subtitles show none.
 */
public class DrawerAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> titles;
    public int[] icons;
    public ArrayList<String> subtitles;

    public DrawerAdapter(Context context, ArrayList<String> titles, int[] icons, ArrayList<String> subtitles) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.subtitles = subtitles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows carry no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when there is no recycled row to reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.drawer_row, parent, false);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.drawer_icon);
        TextView title = (TextView) view.findViewById(R.id.drawer_title);
        TextView subtitle = (TextView) view.findViewById(R.id.drawer_subtitle);

        title.setText(titles.get(position));
        if (position < icons.length) {
            icon.setImageResource(icons[position]);
        } else {
            // Clears the image a recycled row may still show.
            icon.setImageDrawable(null);
        }
        // For example, with five titles and three subtitles, rows 3 and 4 get an empty subtitle.
        String sub = position < subtitles.size() ? subtitles.get(position) : "";
        subtitle.setText(sub);
        // A null or empty subtitle is set to GONE, so it takes no space in the row.
        subtitle.setVisibility(sub == null || sub.isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
