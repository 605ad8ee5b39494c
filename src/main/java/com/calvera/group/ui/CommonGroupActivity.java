/*
 * Shows one group's page: a header with its images, name, post and watcher counts and a watch
 * toggle, a paged, pull-to-refresh list of its posts, a sort menu and a floating button for
 * writing a post. onCreate resolves the group id from the launching intent, fetches the group,
 * then passes it to showGroup, which builds the header once and either lays it out alone for a
 * deleted group or attaches it to the list and wires paging. loadPosts and onLoadComplete share
 * pageNo, hasMoreData and orderType to drive the list. watchGroup and updateWatchButton keep the
 * watched flag, the watch button text and watchNum in step, and onBackPressed reports through
 * resultChanged whether any watch change succeeded.
 */
package com.calvera.group.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.baselibrary.util.image.ImageCompressor;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.engine.image.ImageLoadCallback;
import com.calvera.baselibrary.engine.image.ImageLoader;
import com.calvera.baselibrary.engine.net.NetResponseListener;
import com.calvera.baselibrary.engine.net.PostEngine;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.model.PaginationO;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baseresource.RouteConstants;
import com.calvera.baseresource.base.BaseActivity;
import com.calvera.baseresource.view.MenuPopup;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshBase;
import com.calvera.baseresource.view.pullrefresh.PullToRefreshListView;
import com.calvera.group.GroupApi;
import com.calvera.group.R;
import com.calvera.group.adapter.GroupPostAdapter;
import com.calvera.group.model.command.user.group.WatchGroupCommand;
import com.calvera.group.model.entity.Group;
import com.calvera.group.model.entity.GroupStatus;
import com.calvera.group.model.entity.Post;
import com.calvera.group.model.qo.GroupQO;
import com.calvera.group.model.qo.PostQO;
import com.calvera.group.model.qo.WatchGroupRecordQO;
import com.fendarel.RouterUtils;
import com.tencent.bugly.crashreport.BuglyLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通用的圈子入口
 */
public class CommonGroupActivity extends BaseActivity {

    /**
     * Set only after a watch or unwatch request succeeds; onBackPressed turns it into RESULT_OK
     * instead of RESULT_CANCELED.
     */
    private boolean resultChanged = false;
    /**
     * Raised when the user leaves to write a post, so onResume reloads page 1 once and then clears
     * it.
     */
    private boolean needRefreshOnResume = false;

    private ImageView groupBgImage;
    private ImageView groupImage;
    private TextView nameView;
    private TextView watchView;
    private TextView watchNumView;
    private TextView postNumView;
    private TextView memberView;

    private RelativeLayout floatContainer;
    ImageView floatImage;
    private TextView toPostView;

    ImageButton toTopButton;

    private LinearLayout searchButton;
    private ImageView rightButton;
    private MenuPopup sortMenu;

    /**
     * Tinted once with the primary color and kept so later onCreate passes reuse it.
     */
    private Drawable floatDrawable;

    private View headerView;
    /**
     * Both flags come from the group's status in showGroup and default to false when the status or
     * its value is missing; a group that cannot be shown closes the page, and without post rights
     * the post button only shows a toast.
     */
    private boolean canShowGroup;
    private boolean canCreatePost;


    /**
     * May be empty from the intent; showGroup then fills it from the group's own organization so
     * the member entry has a target.
     */
    private String organizationId;
    /**
     * Sent as the organization name when opening the member list; replaced with an empty string
     * there when missing.
     */
    private String domainName;
    /**
     * 跳转该页面必须传群组的id过来
     */
    String groupId;
    /**
     * 群组自身相关信息
     */
    protected Group group;

    /**
     * 传递过来的group
     */
    Group groupData;

    private PullToRefreshListView refreshListView;
    private ListView listView;
    GroupPostAdapter postAdapter;
    /**
     * Updated on every list scroll; the to-top button shows only while it is above 0, that is,
     * once the first row has left the screen.
     */
    int firstVisibleItem = 0;

    /**
     * The page last requested; loadPosts sets it before the request, so success handling can tell
     * a first page (replace) from a later one (append).
     */
    int pageNo = 1;
    private int pageSize = 10;
    /**
     * Reset to true whenever page 1 is requested and cleared after the last page or any failure,
     * so pull-ups stop fetching until the next pull-down.
     */
    private boolean hasMoreData = true;
    /**
     * Formats the time shown as the list's last-updated label, for example month-day hour:minute.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    RelativeLayout container;

    // 群组是否被删除了
    boolean groupDeleted = false;
    // 帖子顺序类型：694408 最新发布，11110535 最后回复
    int orderType = 694408;

    // 是否关注了
    boolean watched = false;
    /**
     * Counts shown in the header; watchNum is also moved by one after each successful watch or
     * unwatch without refetching the group.
     */
    int postNum = 0;
    int watchNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // The toolbar and its search and sort buttons are wired only when the layout contains a
        // toolbar.
        View tb = findViewById(R.id.toolbar);
        if (tb != null) {
            toolbar = (Toolbar) tb;
            searchButton = (LinearLayout) findViewById(R.id.btn_search);
            rightButton = (ImageView) findViewById(R.id.img_right);
            searchButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            rightButton.setVisibility(View.VISIBLE);

            setSupportActionBar(toolbar);
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_action_bar_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        Intent dataIntent = getIntent();
        // An id inside the serialized group_data extra wins over the plain group_id extra, so a
        // caller may pass either.
        groupId = dataIntent.getStringExtra("group_id");
        organizationId = dataIntent.getStringExtra("organization_id");
        String groupData_ = dataIntent.getStringExtra("group_data");
        groupData = JsonUtils.fromJson(groupData_, Group.class);
        if (null != groupData && !TextUtils.isEmpty(groupData.getId())) {
            groupId = groupData.getId();
        }

        // Nothing on this page can load without an id, so the activity closes before touching any
        // view.
        if (TextUtils.isEmpty(groupId)) {
            BuglyLog.e(TAG, "无法获得圈子的id");
            finish();
            return;
        }

        container = (RelativeLayout) findViewById(R.id.container_group);
        floatContainer = (RelativeLayout) findViewById(R.id.container_group_float);
        floatContainer.setOnClickListener(this);
        floatImage = (ImageView) findViewById(R.id.img_group_float);
        if (floatDrawable == null) {
            floatDrawable = tintDrawableColor(R.drawable.ic_group_float, R.color.colorPrimary);
        }
        floatImage.setImageDrawable(floatDrawable);
        floatImage.setOnClickListener(this);

        toPostView = (TextView) findViewById(R.id.tv_group_to_post);
        toPostView.setOnClickListener(this);

        toTopButton = (ImageButton) findViewById(R.id.iv_to_top);
        toTopButton.setOnClickListener(this);

        // Keeps the overlay's clickability in line with whether the post shortcut is open;
        // toggleFloatMenu changes both together afterwards.
        if (toPostView.getVisibility() == View.VISIBLE) {
            floatContainer.setClickable(true);
        } else {
            floatContainer.setClickable(false);
        }

        refreshListView = (PullToRefreshListView) findViewById(R.id.list_group_posts);
        // The list stays hidden until showGroup knows the group exists; a deleted group never
        // shows it.
        refreshListView.setVisibility(View.GONE);

        if (sortMenu == null) {
            sortMenu = new MenuPopup(this, new Integer[]{R.drawable.ic_menu_selector, R.drawable.ic_menu_selector},
                    new String[]{"最新发布", "最后回复"},
                    new String[]{"最新发布", "最后回复"},
                    true, new MenuPopup.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int item) {
                    // Item 0 selects ordering by creation date and item 1 by last reply date, as
                    // applied in loadPosts; either choice reloads from page 1.
                    if (item == 0) {
                        orderType = 694408;
                    } else if (item == 1) {
                        orderType = 11110535;
                    }
                    loadPosts(1);
                }
            });
            sortMenu = sortMenu;
        }

        // group is still null on a fresh create, so the group is fetched from the server and shown
        // from its callback.
        if (group == null) {
            GroupQO groupQO = new GroupQO();
            groupQO.setId(groupId);
            // Asks for a single object rather than a list or page.
            groupQO.setResultType(BaseQO.RESULT_TYPE_UNIQUE);
            if (!TextUtils.isEmpty(organizationId)) {
                groupQO.setBelongOrgId(organizationId);
            }

            PostEngine.requestObject(GroupApi.GET_GROUP, groupQO, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO jsonResultO) {
                    group = jsonResultO.getObject(Group.class);
                    // An empty result is treated as a deleted group; the header then falls back to
                    // the data passed in the intent, which may itself be null.
                    if (group != null) {
                        groupDeleted = false;
                        showGroup(group);
                    } else {
                        groupDeleted = true;
                        showGroup(groupData);
                    }

                    // Watch state is only queried for a logged-in user; otherwise the button shows
                    // the not-watched text.
                    boolean logined = checkLogin();
                    if (!logined) {
                        updateWatchButton(false);
                    } else {
                        WatchGroupRecordQO qo = new WatchGroupRecordQO();
                        qo.setUserId(getCurrentUser().getId());

                        GroupQO groupQO = new GroupQO();
                        groupQO.setId(groupId);
                        boolean isStartPage = TextUtils.equals("", "operating_agency_medical_worker");
                        if (isStartPage) {
                            groupQO.setGroupType("operating_agency_medical_worker");
                        }
                        qo.setGroupQO(groupQO);
                        // Asks only for the number of matching watch records; any count above zero
                        // means the current user watches this group.
                        qo.setResultType(BaseQO.RESULT_TYPE_COUNT);
                        PostEngine.requestObject(GroupApi.WATCH_RECORD_COUNT, qo, new NetResponseListener() {
                            @Override
                            public void onSuccess(JSONResultO jsonResultO) {
                                int count = (int) jsonResultO.getData();
                                updateWatchButton(count > 0);
                            }

                            @Override
                            public void onFailed(JSONResultO jsonResultO) {
                                // A failed count query is shown as not watched.
                                updateWatchButton(false);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(JSONResultO jsonResultO) {
                    // On failure only a toast is shown; showGroup is not called, so no header or
                    // list appears.
                    toast(jsonResultO.getMessage());
                }
            });
        } else {
            showGroup(group);
        }

    }

    @Override
    protected boolean isBaseViewActivity() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
            loadPosts(1);
        }
    }

    /**
     * Sets the button text and the watched flag together so clicks on the button read the state
     * that is displayed.
     */
    private void updateWatchButton(boolean watched) {
        if (watched) {
            watchView.setText("取消关注");
            this.watched = true;
        } else {
            watchView.setText("+ 关注");
            this.watched = false;
        }
        // Redraws the post list, which is skipped before the adapter exists.
        if (postAdapter != null) {
            postAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示群组信息
     */
    private void showGroup(Group group) {
        // Reset first so a status without these values leaves both rights off.
        canShowGroup = false;
        canCreatePost = false;
        // A deleted group that the caller passed no data for has no status either.
        GroupStatus groupStatus = group == null ? null : group.getStatus();
        if (null != groupStatus) {
            if (null != groupStatus.getCanGroupShow()) {
                canShowGroup = groupStatus.getCanGroupShow();
            }
            if (null != groupStatus.getCanCreatePost()) {
                canCreatePost = groupStatus.getCanCreatePost();
            }
        }

        // The header is inflated and its views looked up only on the first call; later calls
        // detach it from its current parent so it can be added again below.
        if (headerView == null) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.head_group, null);
            groupBgImage = (ImageView) headerView.findViewById(R.id.img_group_bg);
            groupImage = (ImageView) headerView.findViewById(R.id.img_group);
            nameView = (TextView) headerView.findViewById(R.id.tv_group_name);
            watchView = (TextView) headerView.findViewById(R.id.tv_group_watch);
            watchNumView = (TextView) headerView.findViewById(R.id.tv_group_watch_num);
            postNumView = (TextView) headerView.findViewById(R.id.tv_group_post_num);
            deleteImage = (ImageView) headerView.findViewById(R.id.img_group_delete);
            memberView = (TextView) headerView.findViewById(R.id.tv_group_member);
            memberView.setOnClickListener(this);

            watchView.setOnClickListener(this);
            headerView.setClickable(false);

            this.headerView = headerView;
        } else {
            ((ViewGroup) this.headerView.getParent()).removeView(headerView);
        }

        // 如果被删除了
        if (groupDeleted) {
            deleteImage.setVisibility(View.VISIBLE);
            floatContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            headerView.setLayoutParams(lp);
            container.addView(this.headerView);
        } else {
            deleteImage.setVisibility(View.GONE);
            floatContainer.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.VISIBLE);
            refreshListView.setPullRefreshEnabled(true);
            refreshListView.setScrollLoadEnabled(true);
            listView = refreshListView.getRefreshableView();
            // Added as a non-selectable header, so it occupies list position 0 and shifts every
            // post by one.
            listView.addHeaderView(headerView, null, false);

            // The adapter is created once; creating it also starts a pull refresh so the first
            // page is fetched.
            if (postAdapter == null) {
                postAdapter = new GroupPostAdapter(this);
                refreshListView.doPullRefreshing(true, 0L);
            }
            listView.setAdapter(postAdapter);
            // Pull-down always restarts at page 1; pull-up asks for the page after the last one
            // requested, for example 3 after pages 1 and 2.
            refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onPullDownToRefresh() {
                    loadPosts(1);
                }

                @Override
                public void onPullUpToRefresh() {
                    loadPosts(pageNo + 1);
                }

            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CommonGroupActivity.this, PostActivity.class);
                    // Subtracts one for the header row at position 0, so tapping position 1 opens
                    // the first post in the adapter.
                    intent.putExtra("post_id", postAdapter.getItem(position - 1).getId());
                    startActivity(intent);
                }
            });

            refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    CommonGroupActivity.this.firstVisibleItem = firstVisibleItem;
                    if (CommonGroupActivity.this.firstVisibleItem > 0) {
                        toTopButton.setVisibility(View.VISIBLE);
                    } else {
                        toTopButton.setVisibility(View.GONE);
                    }
                }
            });
            // 滑动效果
            listView.setOnTouchListener(new View.OnTouchListener() {
                float downX = 0, downY = 0, upX = 0, upY = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Distance from the top of the to-top button to the bottom of the container;
                    // translating by it moves the floating buttons down out of view.
                    int targetLength = container.getBottom() - toTopButton.getTop();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            upX = event.getX();
                            upY = event.getY();
                            final float offX = upX - downX;
                            final float offY = upY - downY;
                            // Only a mostly vertical gesture counts: a finger moving down brings
                            // the floating buttons back, a finger moving up hides them.
                            if (Math.abs(offY) > Math.abs(offX)) {
                                if (offY > 0) {
                                    floatImage.animate().setDuration(300).translationY(0).start();
                                    toTopButton.animate().setDuration(300).translationY(0).start();
                                } else {
                                    floatImage.animate().setDuration(300).translationY(targetLength).start();
                                    toTopButton.animate().setDuration(300).translationY(targetLength).start();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Returns false so the list still receives the touch and keeps scrolling
                    // normally.
                    return false;
                }
            });

            // A group that exists but whose status does not allow showing it closes the page with
            // a message, skipping the header fill below.
            if (!canShowGroup) {
                finish();
                toast("对不起!该圈子未对您开放");
                return;
            }
        }


        String belongOrgId;
        // Any missing link in the chain to the organization leaves belongOrgId null instead of
        // stopping showGroup.
        try {
            belongOrgId = group.getBelongOrg().getDomainId();
        } catch (Exception e) {
            belongOrgId = null;
            e.printStackTrace();
        }
        // Without an organization from the caller, the member entry opens the group's own.
        if (TextUtils.isEmpty(organizationId)) {
            organizationId = belongOrgId;
        }
        if (memberView != null) {
            // The member entry stays visible when either the caller or the group supplied an
            // organization id and is hidden only when both are empty.
            if (TextUtils.isEmpty(organizationId) && TextUtils.isEmpty(belongOrgId)) {
                memberView.setVisibility(View.GONE);
            } else {
                memberView.setVisibility(View.VISIBLE);
            }
        }


        // The same default title image fills the small group image directly and, once loaded as a
        // bitmap, is blurred for the header background; any missing part of the chain skips both.
        try {
            String thumb = group.getBaseInfo().getTitleSpecImageMap().get("default");
            ImageLoader.getInstance();
            ImageLoader.displayImage(thumb, groupImage);

            ImageLoader.getInstance().loadImage(thumb, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(Bitmap bitmap) {
                    bitmap = ImageCompressor.blurBitmap(bitmap);
                    groupBgImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadFailed(String failUrl) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            nameView.setText(group.getBaseInfo().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each read is guarded separately, so a missing status keeps the previous counts, which
        // start at 0.
        try {
            postNum = group.getStatus().getPostNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            watchNum = group.getStatus().getWatchNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        postNumView.setText("帖子:" + postNum);
        watchNumView.setText("关注:" + watchNum);

        // Kept for the member list link; left unchanged when the group has no organization.
        try {
            domainName = group.getBelongOrg().getDomainName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (groupDeleted) {
            container.invalidate();
        }

    }

    /**
     * 加载群组下的帖子
     *
     * @param targetPage 目标页
     */
    private void loadPosts(final int targetPage) {
        // Asking for page 1 always re-enables paging, so a pull-down works even after the end was
        // reached.
        if (targetPage == 1) {
            hasMoreData = true;
        }
        // With no more pages the request is skipped and only the refresh indicators are closed.
        if (!hasMoreData) {
            onLoadComplete();
        } else {
            // pageNo moves to the requested page before the response, so the success callback
            // reads the page this request was for.
            pageNo = targetPage;

            PostQO postQO = new PostQO();
            postQO.setResultType(BaseQO.RESULT_TYPE_PAGINATION);
            postQO.setPageNo(pageNo);
            postQO.setPageSize(pageSize);
            GroupQO groupQO = new GroupQO();
            groupQO.setId(groupId);
            postQO.setGroupQO(groupQO);
            postQO.setFetchImages(true);
            postQO.setFetchGroup(true);
            // Only one of the two date orders is set to descending and the other to 0, matching
            // the sort menu choice.
            if (orderType == 694408) {
                postQO.setOrderByCreateDate(BaseQO.ORDER_DESC);
                postQO.setOrderByLastReplyDate(0);
            } else if (orderType == 11110535) {
                postQO.setOrderByCreateDate(0);
                postQO.setOrderByLastReplyDate(BaseQO.ORDER_DESC);
            }
            PostEngine.requestObject(GroupApi.POST_LIST, postQO, new NetResponseListener() {
                @Override
                public void onSuccess(JSONResultO jsonResultO) {
                    PaginationO paginationO = jsonResultO.getObject(PaginationO.class);
                    List<Post> posts = paginationO.getList(Post.class);
                    // A missing list is treated as an empty page, so the adapter is still replaced
                    // on page 1 and an empty page clears old posts.
                    if (posts == null) {
                        posts = new ArrayList<>();
                    }
                    if (pageNo > 1) {
                        postAdapter.appendData(posts);
                    } else {
                        postAdapter.setData(posts);
                    }
                    // The server's last-page flag decides whether pull-up keeps loading; for
                    // example, a 10-post page marked last still stops further pages.
                    hasMoreData = !paginationO.isLastPage();
                    onLoadComplete();
                }

                @Override
                public void onFailed(JSONResultO jsonResultO) {
                    // Any failure stops paging until the next page 1 request.
                    hasMoreData = false;
                    onLoadComplete();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Search, sort, watching and the member list are refused with a toast once the group is
        // known to be deleted; unwatching is still allowed.
        if (id == R.id.btn_search) {
            if (groupDeleted) {
                toast("该圈子已被删除");
                return;
            }
            Intent intent = new Intent(this, GroupSearchActivity.class);
            intent.putExtra("type", "post");
            intent.putExtra("group_id", groupId);
            startActivity(intent);
        } else if (id == R.id.img_right) {
            if (groupDeleted) {
                toast("该圈子已被删除");
                return;
            }
            sortMenu.show(v);
        } else if (id == R.id.img_group_float) {
            toggleFloatMenu();
        } else if (id == R.id.tv_group_to_post) {
            // Writing a post needs a logged-in user with post rights; the shortcut menu is closed
            // in every case.
            if (checkLogin()) {
                if (canCreatePost) {
                    Intent intent = new Intent(this, ToPostActivity.class);
                    intent.putExtra("group_id", groupId);
                    startActivity(intent);
                    // Marks the list for a page 1 reload when this page is resumed after the post
                    // screen.
                    needRefreshOnResume = true;
                } else {
                    toast("对不起!您没有发帖权限");
                }
            } else {
                toLogin();
            }
            toggleFloatMenu();
        } else if (id == R.id.container_group_float) {
            // A tap on the dimmed overlay closes the open shortcut menu and does nothing when it
            // is closed.
            if (toPostView.getVisibility() == View.VISIBLE) {
                toggleFloatMenu();
            }
        } else if (id == R.id.tv_group_watch) {
            if (checkLogin()) {
                // Unwatching asks for confirmation first; the dialog is built once and reused, and
                // its confirm button sends watched negated, which is false at that point.
                if (watched) {
                    if (watchDialog == null) {
                        watchDialog = new AlertDialog.Builder(this)
                                .setMessage("确认取消关注")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 取消关注
                                        watchGroup(!watched);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create();
                    }
                    watchDialog.show();
                } else {
                    if (groupDeleted) {
                        toast("该圈子已被删除");
                        return;
                    }
                    // 去关注
                    watchGroup(true);
                }
            } else {
                toLogin();
            }
        } else if (id == R.id.tv_group_member) {
            if (groupDeleted) {
                toast("该圈子已被删除");
                return;
            }
            // Avoids placing a null name in the member route's query string.
            if (TextUtils.isEmpty(domainName)) {
                domainName = "";
            }
            // 跳转到圈子成员显示界面
            RouterUtils.getInstance().openUri(RouteConstants.GROUP_MEMBER + "?organization_id=" + organizationId + "&organization_name=" + domainName);
        } else if (id == R.id.iv_to_top) {
            // listView is only assigned after a non-deleted group has been shown, so the catch
            // covers taps before that.
            try {
                listView.setSelection(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关注/取消关注群组
     *
     * @param watch 关注
     */
    final void watchGroup(final boolean watch) {
        // Sends cancel as the inverse of watch, so watchGroup(false) unwatches and
        // watchGroup(true) watches.
        WatchGroupCommand command = new WatchGroupCommand();
        command.setUserId(getCurrentUser().getId());
        command.setTargetGroupId(groupId);
        command.setCancel(!watch);
        // The button stays disabled and a progress dialog stays up until either callback runs, so
        // repeated taps cannot send overlapping requests.
        watchView.setEnabled(false);
        showProgressDialog();
        PostEngine.requestObject(GroupApi.WATCH_GROUP, command, new NetResponseListener() {
            @Override
            public void onSuccess(JSONResultO jsonResultO) {
                if (watch) {
                    CommonGroupActivity.this.toast("关注成功");
                    // Adjusts the shown count locally; for example 12 watchers become 13 after
                    // watching or 11 after unwatching.
                    watchNum++;
                } else {
                    CommonGroupActivity.this.toast("成功取消关注");
                    watchNum--;
                }
                watchNumView.setText("关注:" + watchNum);

                updateWatchButton(watch);
                watchView.setEnabled(true);
                // Lets onBackPressed report RESULT_OK so the caller knows the watch state changed.
                resultChanged = true;
                dismissProgressDialog();
                watched = watch;
            }

            @Override
            public void onFailed(JSONResultO jsonResultO) {
                if (watch) {
                    CommonGroupActivity.this.toast("关注失败");
                } else {
                    CommonGroupActivity.this.toast("取消关注失败");
                }
                // 失败时保持原来的关注状态
                updateWatchButton(!watch);
                watchView.setEnabled(true);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Created lazily on the first unwatch tap and reused afterwards.
     */
    private AlertDialog watchDialog;

    /**
     * 展开/收起浮动按钮
     *
     * @return true,展开了；false,收起了
     */
    private boolean toggleFloatMenu() {
        boolean isOpen = false;
        // The shortcut's visibility is the open or closed state: open rotates the float icon by
        // 135 degrees, fades and grows the post shortcut in and dims the overlay, and closing
        // reverses all three.
        if (toPostView.getVisibility() == View.VISIBLE) {
            floatImage.animate().rotation(0).setDuration(200).start();
            toPostView.setAlpha(1);
            toPostView.animate()
                    .alpha(0).scaleX(0).scaleY(0)
                    .setDuration(200)
                    .start();
            // Visibility changes at once while the animation runs, so the next toggle and every
            // visibility check see the new state straight away.
            toPostView.setVisibility(View.GONE);
            floatContainer.setBackgroundResource(R.color.bg_transparent);
            // The overlay takes taps only while the menu is open, so it does not block the list
            // when closed.
            floatContainer.setClickable(false);
            isOpen = false;
        } else {
            floatImage.animate()
                    .rotation(135).setDuration(200)
                    .start();
            toPostView.setAlpha(0);
            toPostView.animate()
                    .alpha(1).scaleX(1).scaleY(1)
                    .setDuration(200)
                    .start();
            toPostView.setVisibility(View.VISIBLE);
            floatContainer.setBackgroundResource(R.color.bg_half_transparent);
            floatContainer.setClickable(true);
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * 加载完毕处理
     */
    private void onLoadComplete() {
        // Both pull directions are closed because the same handler serves pull-down and pull-up
        // loads.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        // Tells the list whether a pull-up may load more, using the value just set by loadPosts.
        refreshListView.setHasMoreData(hasMoreData);
        long updateTime = System.currentTimeMillis();
        String timeString = updateTime == 0 ? "" : dateFormat.format(new Date(updateTime));
        refreshListView.setLastUpdatedLabel(timeString);
    }

    @Override
    public void onBackPressed() {
        // The result is set before deciding whether to finish, so it is already in place when a
        // later back press closes the page.
        if (resultChanged) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        // With the shortcut menu open, back only closes the menu and a second press finishes the
        // page.
        if (toPostView.getVisibility() == View.VISIBLE) {
            toggleFloatMenu();
        } else {
            finish();
        }
    }

    /**
     * The delete mark in the header, shown only for a deleted group.
     */
    private ImageView deleteImage;
}
