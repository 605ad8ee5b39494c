/*
 * Shows one image from the "img_uri" fragment argument in a zoomable PhotoView. The argument is
 * read in onCreate, and onCreateView, which runs after it, hands the stored uri to Universal Image
 * Loader.
 */
package com.calvera.baseresource.common.photoview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calvera.baselibrary.base.BaseFragment;
import com.calvera.baseresource.R;
import com.calvera.baseresource.common.photoview.utils.PhotoView;

public class ImageFragment extends BaseFragment {

    private String imageUri;

    private PhotoView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When the key is absent, imageUri stays null and that null is what the load below
            // receives.
            imageUri = getArguments().getString("img_uri", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        photoView = (PhotoView) view.findViewById(R.id.img_gallery);
        // Lets the user pinch-zoom up to a scale of 20.
        photoView.setMaximumScale(20);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // With ImageScaleType.NONE the loader does not scale the bitmap down while decoding, so
        // the image keeps its full resolution for deep zoom.
        builder.imageScaleType(ImageScaleType.NONE);
        DisplayImageOptions options = builder.build();
        ImageLoader.getInstance().displayImage(imageUri, photoView, options);
        return view;
    }

}
