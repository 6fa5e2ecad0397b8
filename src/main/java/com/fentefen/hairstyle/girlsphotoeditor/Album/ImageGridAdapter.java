/*
 * Supplies a grid with one cell per image path from the list passed in at construction. getView
 * either reuses a recycled cell through the holder kept in its tag or inflates a new one, then
 * passes the path at that position into the request chain whose last call targets the cell's
 * ImageView. The list is kept by reference, so later changes to it show up in the grid.
 */
package com.fentefen.hairstyle.girlsphotoeditor.Album;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import b.a.a.g;

import com.fentefen.hairstyle.girlsphotoeditor.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
 {
    private Activity activity;
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Caches the ImageView lookup, so a recycled cell does not call findViewById again.
     */
    static class ImageViewHolder {
        ImageView imageView;

        ImageViewHolder() {
        }
    }

    public ImageGridAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.imagePaths = arrayList;
    }

    public int getCount() {
        return this.imagePaths.size();
    }

    /**
     * Returns the position itself, not the path, so callers that want the path must read
     * imagePaths at that index.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageViewHolder imageViewHolder;
        // A null view means no recycled cell is available, so one is inflated and its holder is
        // attached as the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_gallary, viewGroup, false);
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.imageView = view.findViewById(R.id.imgSaved);
            view.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) view.getTag();
        }
        b.a.a.c_2 request = g.a(this.activity).a(this.imagePaths.get(i));
        request.d();
        request.g();
        request.a(imageViewHolder.imageView);

        System.gc();
        return view;
    }
}
