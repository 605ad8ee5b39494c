/*
 * Shows a lesson in a centered popup over a dimmed activity and lets the user buy it. show fills
 * the title, validity and image from the lesson object, then starts up to two server requests: one
 * for the title of the lesson's repository and one for its linked resources, which are split into
 * video, material and exam lists. The confirm button goes one of two ways, chosen by the
 * constructor: with a Handler.Callback it dismisses and hands over the lesson id, otherwise it
 * creates a sale order and passes it to the SaleOrderListener. Closing the popup by any route
 * restores the activity's window alpha.
 */
package com.calvera.knowledge.market.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.BaseApiUrls;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.model.base.entity.Image;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.knowledge.command.user.CreateKBLessonSaleOrderCommand;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLesson;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLessonBaseInfo;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBLessonSaleInfo;
import com.calvera.baselibrary.model.knowledge.entity.lesson.KBRepository;
import com.calvera.baselibrary.model.knowledge.entity.resource.KBResource;
import com.calvera.baselibrary.model.knowledge.entity.trade.KBLessonSaleOrder;
import com.calvera.baselibrary.model.knowledge.qo.KBLessonQO;
import com.calvera.baselibrary.model.knowledge.qo.KBRepositoryQO;
import com.calvera.baselibrary.model.knowledge.qo.KBResourceLessonLinkQO;
import com.calvera.baselibrary.model.knowledge.qo.KBResourceQO;
import com.calvera.baselibrary.model.user.entity.User;
import com.calvera.baselibrary.util.ToastUtils;
import com.calvera.baselibrary.utils.WindowUtils;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.view.RoundImageView;
import com.calvera.baseresource.RouteConstants;
import com.calvera.knowledge.ApiUrls;
import com.calvera.knowledge.R;
import com.calvera.knowledge.market.ui.adapter.ResourceListAdapter;
import com.fendarel.RouterUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程详情弹窗
 */

public final class LessonDetailPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Host activity, used to inflate the layout, to dim and undim its window, to anchor the popup
     * on its content view, and as the context for adapters and toasts.
     */
    Activity activity;

    /**
     * Receives the created order in onClick; null when the popup is built with a pay callback.
     */
    SaleOrderListener listener;

    /**
     * Lesson last passed to show; onClick reads its id, so show must run before the confirm button
     * can be pressed.
     */
    private KBLesson lesson;

    private TextView lessonNameText;

    private TextView validityText;

    private RoundImageView headImage;

    TextView subjectsText;

    LinearLayout videoLayout;

    LinearLayout materialLayout;

    LinearLayout examLayout;

    ListView videoList;

    ListView materialList;

    ListView examList;

    private TextView confirmButton;

    /**
     * The confirm button asks the callback to pay for the lesson: a message REQUEST_PAY_LESSON with
     * the lesson id, instead of making the order here.
     */
    public static final int REQUEST_PAY_LESSON = 0x21602;
    /**
     * When non-null, onClick takes the callback branch and no order request is made here.
     */
    private Handler.Callback payCallback;

    /**
     * Chains to the other constructor with a null listener, so all view setup happens there before
     * the callback is stored.
     */
    public LessonDetailPopup(Activity activity, Handler.Callback payCallback) {
        this(activity, (SaleOrderListener) null);
        this.payCallback = payCallback;
    }

    public LessonDetailPopup(Activity activity, SaleOrderListener listener){
        super();
        this.activity = activity;
        this.listener = listener;

        // Inflated with no parent; the views looked up below are reused by every later show call,
        // so each show overwrites or leaves the previous lesson's values.
        View base = View.inflate(activity, R.layout.popup_lesson, null);

        headImage = (RoundImageView) base.findViewById(R.id.img_head);
        validityText = (TextView) base.findViewById(R.id.tv_validity);
        subjectsText = (TextView) base.findViewById(R.id.tv_subjects);
        lessonNameText = (TextView) base.findViewById(R.id.tv_lesson_name);
        videoList = (ListView) base.findViewById(R.id.list_video);
        materialList = (ListView) base.findViewById(R.id.list_material);
        examList = (ListView) base.findViewById(R.id.list_exam);
        videoLayout = (LinearLayout) base.findViewById(R.id.ll_video);
        materialLayout = (LinearLayout) base.findViewById(R.id.ll_material);
        examLayout = (LinearLayout) base.findViewById(R.id.ll_exam);

        confirmButton = (TextView) base.findViewById(R.id.tv_lesson_confirm);
        confirmButton.setOnClickListener(this);

        setContentView(base);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // The window is dimmed by show() alone, as the dismiss listener below resets the alpha to 1
        // after every close.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves a 15dp margin on each side: with screenWidth 1080 and density 3 the width is 1080
        // - 90 = 990 px.
        setWidth((int)(AppConfig.screenWidth - 30 * AppConfig.density));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setWindowAlpha(1f, LessonDetailPopup.this.activity);
            }
        });
        // A touch outside the popup's bounds dismisses it and consumes the event; every other
        // touch falls through to normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public interface SaleOrderListener{

        void onOrderCreated(KBLessonSaleOrder saleOrder);
    }

    /**
     * A null lesson returns before dimming, so nothing is shown.
     */
    public void show(KBLesson lesson){
        if (lesson == null){
            return;
        }

        try {
            this.lesson = lesson;

            // With no title image a placeholder drawable is shown; with an image whose spec map is
            // null or lacks a non-empty "default" entry, the head image is left unchanged.
            Image image = lesson.getTitleImage();
            if (image != null){
                Map<String, String> imageMap = image.getSpecImageMap();
                if (imageMap != null){
                    if (!TextUtils.isEmpty(imageMap.get("default"))){
                        String imageUrl = imageMap.get("default");
                        ImageLoader.init();
                        ImageLoader.displayImage(imageUrl, headImage);
                    }
                }
            }else{
                headImage.setImageResource(R.drawable.test1);
            }

            KBLessonBaseInfo baseInfo = lesson.getBaseInfo();
            // Without base info the name text keeps its earlier value; a null title shows "暂无标题"
            // (no title yet).
            if (baseInfo != null){
                lessonNameText.setText(baseInfo.getTitle() == null ? "暂无标题" : baseInfo.getTitle());
            }

            KBLessonSaleInfo saleInfo = lesson.getSaleInfo();
            if (saleInfo != null){
                // A missing value shows as "0天".
                validityText.setText(saleInfo.getValidDays() == null ? "0天" : saleInfo.getValidDays() + "天");
            }

            KBRepository repository1 = lesson.getRepository1();
            KBRepository repository2 = lesson.getRepository2();
            //有二级目录时优先查询二级目录
            if (repository2 != null){
                // The level-2 query also asks for the parent menu, which the level-1 branch below
                // does not.
                KBRepositoryQO qo = new KBRepositoryQO();
                qo.setType("market");
                qo.setId(repository2.getId());
                qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
                qo.setFetchImages(true);
                qo.setFetchParentMenu(true);
                qo.setLevel(2);
                JsonUtils.toJson(qo);
                // The reply sets the subject text to the repository title, or to "暂无所属科目" (no
                // subject yet) for a null result or empty title; on failure nothing changes, so
                // the text keeps its earlier value.
                PostEngine.requestObject(ApiUrls.REPOSITORY, qo, new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO resultO) {
                        KBRepository repository = resultO.getObject(KBRepository.class);
                        if (repository != null){
                            String content = repository.getTitle();
                            subjectsText.setText(!TextUtils.isEmpty(content) ? content : "暂无所属科目" );
                        }else{
                            subjectsText.setText("暂无所属科目");
                        }
                    }

                    @Override
                    public void onFailed(JSONResultO resultO) {
                    }
                });
            }else if (repository1 != null){
                KBRepositoryQO qo = new KBRepositoryQO();
                qo.setType("market");
                qo.setId(repository1.getId());
                qo.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
                qo.setFetchImages(true);
                qo.setLevel(1);
                JsonUtils.toJson(qo);
                PostEngine.requestObject(ApiUrls.REPOSITORY, qo, new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO resultO) {
                        KBRepository repository = resultO.getObject(KBRepository.class);
                        if (repository != null){
                            String content = repository.getTitle();
                            subjectsText.setText(!TextUtils.isEmpty(content) ? content : "暂无所属科目" );
                        }else{
                            subjectsText.setText("暂无所属科目");
                        }
                    }

                    @Override
                    public void onFailed(JSONResultO resultO) {

                    }
                });
            }else{
                // With neither repository the placeholder is set at once and no request is made.
                subjectsText.setText("暂无所属科目");
            }

            //获取资源
            if (!TextUtils.isEmpty(lesson.getId())){
                KBLessonQO kbLessonQO = new KBLessonQO();
                kbLessonQO.setId(lesson.getId());
                kbLessonQO.setRemove(false);
                kbLessonQO.setSelling(true);

                KBResourceQO kbResourceQO = new KBResourceQO();
                kbResourceQO.setRemove(false);
                kbResourceQO.setOrderByCreateDate(BaseQO.ORDER_ASC);

                // Asks for the resources linked to this lesson while the lesson is not removed and
                // on sale, fetching each resource, keeping non-removed resources ordered by
                // creation date ascending.
                KBResourceLessonLinkQO qo = new KBResourceLessonLinkQO();
                qo.setFetchResource(true);
                qo.setKbLessonQO(kbLessonQO);
                qo.setKbResourceQO(kbResourceQO);
                qo.setResultType(BaseQO.RESULT_TYPE_LIST);
                JsonUtils.toJson(qo);

                PostEngine.requestObject(ApiUrls.RESOURCE_LESSON_LINK, qo, new NetResponseListener() {
                    @Override
                    public void onSuccess(JSONResultO resultO) {
                        List<KBResource> resources = resultO.getList(KBResource.class);
                        // A null or empty list hides all three sections and leaves their adapters
                        // as they were.
                        if (resources != null && resources.size() > 0){
                            List<KBResource> videos = new ArrayList<>();
                            List<KBResource> materials = new ArrayList<>();
                            List<KBResource> exams = new ArrayList<>();
                            // Sorting by type: "media" goes to videos, "file" to materials, any
                            // other non-empty type to exams, and a null or empty type is dropped.
                            // For example, types media, file, quiz and "" put one item in each
                            // list and skip the fourth.
                            for (KBResource resource : resources){
                                String type = resource.getResourceType();
                                if (!TextUtils.isEmpty(type)){
                                    if (type.equals("media")){
                                        videos.add(resource);
                                    }else if (type.equals("file")){
                                        materials.add(resource);
                                    }else{
                                        exams.add(resource);
                                    }
                                }
                            }
                            // Each section shows only when its list has at least one item.
                            if (videos.size() > 0){
                                videoLayout.setVisibility(View.VISIBLE);
                            }else{
                                videoLayout.setVisibility(View.GONE);
                            }
                            if (materials.size() > 0){
                                materialLayout.setVisibility(View.VISIBLE);
                            }else{
                                materialLayout.setVisibility(View.GONE);
                            }
                            if (exams.size() > 0){
                                examLayout.setVisibility(View.VISIBLE);
                            }else{
                                examLayout.setVisibility(View.GONE);
                            }

                            //渲染
                            ResourceListAdapter adapter = new ResourceListAdapter(activity);
                            // A fresh adapter per list on each reply replaces whatever the
                            // previous lesson showed.
                            videoList.setAdapter(adapter);
                            adapter.setResources(videos);

                            ResourceListAdapter adapter2 = new ResourceListAdapter(activity);
                            materialList.setAdapter(adapter2);
                            adapter2.setResources(materials);

                            ResourceListAdapter adapter3 = new ResourceListAdapter(activity);
                            examList.setAdapter(adapter3);
                            adapter3.setResources(exams);

                        }else{
                            videoLayout.setVisibility(View.GONE);
                            materialLayout.setVisibility(View.GONE);
                            examLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(JSONResultO resultO) {

                    }
                });
            }
            // Runs right after the requests are sent, before any of them answers.
            confirmButton.setVisibility(View.VISIBLE);

        }catch (Exception e){
            e.getStackTrace();
        }

        // An exception while filling the views is caught above, so the popup still dims the window
        // to 0.2 alpha and shows; the dismiss listener sets it back to 1.
        WindowUtils.setWindowAlpha(0.2f, activity);
        // Centered on the activity's content view with no offset.
        this.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {

        // Only the confirm button is handled, and the callback branch wins whenever payCallback is
        // set. The message has no target Handler and is passed straight to handleMessage, with
        // REQUEST_PAY_LESSON as what and the lesson id as obj.
        if (v.getId() == R.id.tv_lesson_confirm && payCallback != null) {
            // Dismissing first restores the window alpha before the callback runs.
            dismiss();
            payCallback.handleMessage(Message.obtain(null, REQUEST_PAY_LESSON, lesson.getId()));
        } else if (v.getId() == R.id.tv_lesson_confirm){

            CreateKBLessonSaleOrderCommand command = new CreateKBLessonSaleOrderCommand();
            User user = UserCache.getUser(activity);
            // Without a logged-in user that has an id, a "请先登录!" (please log in first) toast shows
            // and the login route opens; the popup stays open because the return comes before
            // dismiss.
            if (user == null || user.getId() == null){
                ToastUtils.show(activity, "请先登录!");
                RouterUtils.getInstance().openUri(RouteConstants.LOGIN);
                return;
            }
            command.setUserId(user.getId());
            command.setLessonId(lesson.getId());

            // The popup closes as soon as the request is sent, so the reply is handled after it is
            // gone.
            dismiss();
            PostEngine.requestObject(BaseApiUrls.CREATE_LESSON_SALE_ORDER, command, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO resultO) {
                    KBLessonSaleOrder saleOrder = resultO.getObject(KBLessonSaleOrder.class);
                    // A reply without an order object is ignored with no message.
                    if (saleOrder == null){
                        return;
                    }

                    listener.onOrderCreated(saleOrder);
                }

                @Override
                public void onFailed(JSONResultO resultO) {
                    // Shows "请重新操作!" (please try again); the popup is already closed, so the user
                    // has to open it again.
                    ToastUtils.show(activity, "请重新操作!");
                }
            });

        }
    }

}
