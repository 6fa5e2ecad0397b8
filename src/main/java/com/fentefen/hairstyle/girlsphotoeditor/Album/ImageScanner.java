/*
 * Collects paths of image files from one directory into a static list shared with the album
 * screens, walking the listing from its last entry to its first. Entries of 1024 bytes or less are
 * skipped. A null listing, as for a missing or unreadable directory, prints a message instead.
 */
package com.fentefen.hairstyle.girlsphotoeditor.Album;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class ImageScanner {
    /**
     * Only appended to here, so callers must clear it before a rescan.
     */
    public static ArrayList<String> savedImagePaths = new ArrayList<>();

    public static void loadImages(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = listFiles.length -1; i >= 0; i--) {
                String path = listFiles[i].toString();
                File imageFile = new File(path);

                Log.d(imageFile.length() + "", imageFile.length() + "");
                // Files of 1 KB or less are treated as broken images
                if (imageFile.length() <= 1024) {
                    // This is only logged; the file stays on disk.
                    Log.i("Invalid Image", "Delete Image");
                } else if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpg")) {
                    savedImagePaths.add(path);
                }
                System.out.println(path);
            }
            return;
        }
        System.out.println("Empty Folder");
    }
}
