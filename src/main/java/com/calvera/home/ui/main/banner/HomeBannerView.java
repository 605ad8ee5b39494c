package com.calvera.home.ui.main.banner;

import android.view.View;

import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.hospital.entity.Hospital;
import com.calvera.baseresource.base.helper.BaseView;

import java.util.List;

/**
 * Banner视图接口
 */
public interface HomeBannerView extends BaseView {
    /**
     * 显示提示消息
     *
     * @param message String
     */
    void showToast(String message);

    /**
     * 显示入口
     *
     * @param headerView View
     * @param entries    List<View>
     * @param entryTags  List<MainEntry>
     */
    void showBanner(View headerView, List<View> entries, List<MainEntry> entryTags);

    /**
     * 显示轮转视图
     *
     * @param pagerViews List<View>
     * @param dotViews   List<View>
     */
    void showPagerViews(List<View> pagerViews, List<View> dotViews);

    /**
     * 显示当前页码
     *
     * @param page int
     */
    void showCurrentPage(int page);

    /**
     * 滚动至页面
     *
     * @param page     int
     * @param byScroll true:自动滚动，false:人为操作
     */
    void scrollToPage(int page, boolean byScroll);

    /**
     * 创建点点视图
     *
     * @return dot view
     */
    View createPlaceholderView();

    /**
     * 创建医院项视图
     *
     * @param hospital Hospital
     * @return hospital item view
     */
    View createHospitalView(Hospital hospital);

    /**
     * 显示医院名称
     *
     * @param hospitalName String
     */
    void showHospitalName(String hospitalName);

    /**
     * 显示城市名称
     *
     * @param cityName String
     */
    void showCityName(String cityName);

    /**
     * 显示总数文本
     *
     * @param totalCount int
     */
    void showTotalCount(int totalCount);

    /**
     * 显示新闻视图
     *
     * @param newsViews List<View>
     */
    void showNewsViews(List<View> newsViews);

    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载提示
     */
    void hideLoading();

}
