/*
 * Wraps the Universal-Image-Loader singleton behind one shared instance. init configures it once
 * with the rounded, cached default options. loadImage then hands URLs and target views to it,
 * optionally with per-call options.
 */
package com.evnetro.speed.net.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * @说明 图片加载 (Universal-Image-Loader)
 */
public class ImageLoadFactory {

    private static final ImageLoadFactory instance = new ImageLoadFactory();

    private ImageLoadFactory() {
    }

    public static ImageLoadFactory getInstance() {
        return instance;
    }

    /**
     * Must run before any loadImage call, since displayImage relies on the configuration set here.
     */
    public void init(Context context) {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(ImageLoadUtil.getDefaultDisplayImageOptions())
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
