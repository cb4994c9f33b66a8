/*
 * Builds display option sets for the image loader; both cache in memory and on disk and differ
 * only in the bitmap displayer.
 */
package com.evnetro.speed.net.imageload;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageLoadUtil {

    private ImageLoadUtil() {
    }

    /** 圆角 */
    public static DisplayImageOptions getDefaultDisplayImageOptions() {
        // Rounded corners with a radius of 10; ImageLoadFactory installs these as the global
        // default.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(10))
                .build();
    }

    /** 方形 */
    public static DisplayImageOptions getSquareDisplayImageOptions() {
        // Plain displayer, for images that must keep square corners.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }
}
