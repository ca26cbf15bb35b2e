/*
 * Supplies the dashboard slider's pages from a list of DashboardSlider, with one page per list
 * entry. Each page is a new ImageView that fills its parent. Every bind starts a background
 * download of that entry's image. The download hands the decoded bitmap back to the view through
 * post, because views may only be changed on their own thread.
 */
package com.calteto.deepgalidesawar.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calteto.deepgalidesawar.model.DashboardSlider;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Adapter for the dashboard slider. Each page is one ImageView showing the slide's image, which is
 * fetched from its address off the main thread.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderHolder> {

    private Context mCtx;
    private List<DashboardSlider> sliderList;

    public SliderAdapter(Context mCtx, List<DashboardSlider> sliderList) {
        this.mCtx = mCtx;
        this.sliderList = sliderList;
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(mCtx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the bitmap to the view's exact size without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new SliderHolder(imageView);
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        String image = sliderList.get(position).getImage();
        ImageView imageView = (ImageView) holder.itemView;
        // A fresh thread is started on every bind. Nothing here reuses or cancels a download
        // already running for the same view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the stream on every path. A malformed address throws
                // MalformedURLException, which is an IOException, so it is caught here with
                // network errors, only printed, and the view keeps whatever it showed before.
                try (InputStream in = new URL(image).openStream()) {
                    // decodeStream returns null for data it cannot decode, and
                    // setImageBitmap(null) then clears the view.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public int getCount() {
        return sliderList.size();
    }

    static class SliderHolder extends SliderViewAdapter.ViewHolder {
        SliderHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
