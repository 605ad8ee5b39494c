/*
 * Gives activities helpers for toasts, one tracked progress dialog, hiding or showing the soft
 * keyboard, and tinting drawables from resources. The three showProgressDialog overloads share one
 * rule: nothing happens while the activity is finishing. Otherwise any dialog still showing is
 * closed before a new LoadingDialog with the given or default message is shown and kept in
 * mPostingdialog.
 */
package com.calvera.baselibrary.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.view.LoadingDialog;

/**
 * 基础Activity抽取
 */
public class CommonActivity extends BaseTransitionActivity {

    /**
     * 可提交对话框
     */
    protected LoadingDialog mPostingdialog;

    /**
     * @param text 提示信息
     */
    public void toast(CharSequence text) {
        ToastUtils.show(this, text);
    }

    /**
     * @param resID 提示信息资源
     */
    public void toast(@StringRes int resID) {
        ToastUtils.show(this, resID);
    }

    public void dismissProgressDialog() {
        // Clears the field only for a showing dialog, so a hidden one stays referenced until it is
        // replaced.
        if (mPostingdialog != null && mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
            mPostingdialog = null;
        }
    }

    public void showProgressDialog() {
        showProgressDialog("正在加载,请稍后");
    }

    public void showProgressDialog(String message) {
        if (!isFinishing()) {
            // A dialog still showing is dismissed before the new one takes its place.
            dismissProgressDialog();
            mPostingdialog = new LoadingDialog(this, message);
            mPostingdialog.show();
        }
    }

    public void showProgressDialog(@StringRes int messageResId) {
        // Same replace-then-show sequence as the String overload, with the message taken from a
        // string resource.
        if (!isFinishing()) {
            dismissProgressDialog();
            mPostingdialog = new LoadingDialog(this, messageResId);
            mPostingdialog.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity itself, rather than being consumed by a child
        // view, hides the keyboard before the normal handling runs.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }


    public void hideSoftInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // InputMethodManager输入法服务
        im.isActive();
        // Uses the decor view's window token, so the keyboard is hidden whatever view holds focus.
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void showSoftInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // InputMethodManager输入法服务
        im.isActive();
        // The keyboard is hidden first and then shown again for the focused view.
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // SHOW_IMPLICIT makes this a request that the system may decline.
        im.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public Drawable tintDrawableColor(@DrawableRes int resId, @ColorRes int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // The color resource is resolved to a single color, unlike tintDrawableColorList, which
        // keeps per-state colors.
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(this, colorResId));
        return wrappedDrawable;
    }

    public Drawable tintDrawableColorList(@DrawableRes int resId, @ColorRes int colorResId) {
        // A ColorStateList lets the tint follow view states such as pressed or disabled.
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, colorResId);
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        // mutate gives this drawable its own state, so the tint list does not spread to other
        // drawables loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

}
