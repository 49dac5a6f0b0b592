package com.ralnevio.mindashenghuoquan.core.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ralnevio.mindashenghuoquan.config.AppConfig;
import com.ralnevio.mindashenghuoquan.core.utils.StringUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image url (a relative one from the server) off the main thread into an ImageView.
 */
public class BitmapManager {
    /**
     * At most three images download at once; the rest wait their turn.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    public void displayImage(final ImageView view, String url) {
        // A null view or blank url is ignored and the view keeps its image.
        if (view == null || StringUtils.isNullOrEmpty(url)) {
            return;
        }
        // A url not starting with http is relative to the server: "img/a.png" becomes SERVER_URL +
        // "img/a.png".
        final String address = url.startsWith("http") ? url : AppConfig.SERVER_URL + url;
        // The tag records the last url asked for this view; a bitmap is set only if it still
        // matches.
        view.setTag(address);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(address).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // A recycled row may have been given another url meanwhile.
                            if (address.equals(view.getTag()) && bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // No image: the view keeps what it shows.
                }
            }
        });
    }
}
