package com.fentefen.hairstyle.girlsphotoeditor.Album;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import b.a.a.g;

import com.fentefen.hairstyle.girlsphotoeditor.R;

import java.util.ArrayList;

/**
 * Keeps the caller's list by reference, so clearing or refilling ImageScanner.savedImagePaths
 * changes what getCount reports.
 */
public class ImageGridAdapter extends BaseAdapter
 {
    private Activity activity;
    ArrayList<String> imagePaths = new ArrayList();

    static class ImageViewHolder {
        ImageView imageView;

        ImageViewHolder() {
        }
    }

    public ImageGridAdapter(Activity activity2, ArrayList<String> arrayList) {
        this.activity = activity2;
        this.imagePaths = arrayList;
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(this.imagePaths.size());
    }

    public int getCount() {
        return this.imagePaths.size();
    }

    public Object getItem(int i) {
        // Returns the boxed position, not the path; callers needing the path must index imagePaths
        // themselves.
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        ImageViewHolder imageViewHolder;
        // A recycled cell already carries its holder in the tag, so the inner ImageView is looked
        // up once per cell.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_gallary, viewGroup, false);
            imageViewHolder = new ImageViewHolder();
            imageViewHolder.imageView = view.findViewById(R.id.imgSaved);
            view.setTag(imageViewHolder);
        } else {
            imageViewHolder = (ImageViewHolder) view.getTag();
        }
        // A request is issued on every bind, including recycled cells, so the cell's ImageView is
        // pointed at the new path.
        b.a.a.c_2 request = g.a(this.activity).a(this.imagePaths.get(i));
        request.d();
        request.g();
        request.a(imageViewHolder.imageView);

        System.gc();
        return view;
    }
}
