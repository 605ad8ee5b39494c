/*
 * Hosts FavoriteSchoolFragment in a plain frame layout under the favorites title.
 */
package com.calvera.user.ui.common;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.calvera.baseresource.base.BaseActivity;
import com.calvera.school.ui.ui.FavoriteSchoolFragment;
import com.calvera.user.R;

/**
 * 我的收藏（路由 user/favorite）：收藏的讲堂
 */
public class MyFavouriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it.
        container.setId(R.id.favourite_container);
        setContentView(container);
        setTitle("我的收藏");
        showTitleBack();
        // After recreation the fragment manager restores the existing fragment, so adding one only
        // on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.favourite_container, new FavoriteSchoolFragment()).commit();
        }
    }
}
