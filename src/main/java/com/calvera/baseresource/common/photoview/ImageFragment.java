package com.calvera.baseresource.common.photoview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.a.b.a.d_2;
import com.d.a.b.c_2;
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
            imageUri = getArguments().getString("img_uri", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        photoView = (PhotoView) view.findViewById(R.id.img_gallery);
        photoView.setMaximumScale(20);
        c_2.a_2 builder = new c_2.a_2();
        builder.j = d_2.NONE$641b8ab2;
        c_2 options = builder.a();
        com.d.a.b.d_2.a().a(imageUri, photoView, options);
        return view;
    }

}
