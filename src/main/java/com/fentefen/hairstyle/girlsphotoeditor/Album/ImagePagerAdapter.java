/*
 * Shows each image path as a full-screen page in a ViewPager. instantiateItem inflates a page,
 * passes the path into the request chain that targets its display view, adds the page to the pager
 * and returns that page as the key object. isViewFromObject and destroyItem both depend on that
 * key being the page's root layout.
 */
package com.fentefen.hairstyle.girlsphotoeditor.Album;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b.a.a.g;

import com.fentefen.hairstyle.girlsphotoeditor.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity activity;
    private ArrayList<String> imagePaths;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity,
                             ArrayList<String> arrayList) {
        this.activity = activity;
        this.imagePaths = arrayList;
    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // The inflater is fetched again for every page and kept in a field only between these
        // lines.
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflate = this.inflater.inflate(R.layout.layout_fullscreen_image, viewGroup, false);
        g.a(this.activity)
                .a(this.imagePaths.get(i)) .i()
                .a(inflate.findViewById(R.id.imgDisplay));
        ((ViewPager) viewGroup).addView(inflate);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The cast requires the inflated layout's root to be a RelativeLayout, or a
        // ClassCastException is thrown.
        RelativeLayout relativeLayout = (RelativeLayout) obj;
        return view == relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((RelativeLayout) obj);
    }
}
