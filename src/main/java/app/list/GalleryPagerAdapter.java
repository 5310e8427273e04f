/*
 * ViewPager adapter that turns each file path into a full-size ImageView page and loads the file
 * with Picasso. instantiateItem adds the view to the container and returns it as the page key.
 * isViewFromObject and destroyItem both rely on that key being the view.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per saved picture file, each an ImageView showing the file.
 */
public class GalleryPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<String> paths;

    public GalleryPagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check is enough.
        return view == object;
    }

    /** Every page is rebuilt on notifyDataSetChanged, so a removed path loses its page. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Picasso decodes the file off the main thread and sets the image on the view when it is
        // ready.
        Picasso.with(context).load(new File(paths.get(position))).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView added in instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}
