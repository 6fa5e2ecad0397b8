package com.fentefen.hairstyle.girlsphotoeditor;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix, registered in robolectric.properties: Robolectric 4.18.1's own WallpaperManager shadow
 * names an API 36 class that android-all 15 lacks, so the host cannot load WallpaperManager at
 * all. This shadow takes its place and keeps the picture last set as the wallpaper.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperShadow {
    static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        return 1;
    }
}
