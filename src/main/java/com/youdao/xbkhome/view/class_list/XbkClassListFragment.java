/*
 * Shows one course's lessons as a paged, pull-to-refresh list and opens a lesson's live room when
 * a row is tapped. The view is built in onCreateView, and the first onResume sets up the list and
 * asks the presenter for page 1. Later resumes, pull-to-refresh and the retry button reload from
 * page 1. Results come back through refreshData or refreshFial, and a tap goes through logging and
 * the camera and microphone permission checks before the presenter is asked to enter the room.
 * setData must run before the view is created, because findView reads the title and init reads the
 * course id.
 */
package com.youdao.xbkhome.view.class_list;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.youdao.commoninfo.info.YDAccountInfoManager;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.keuirepos.dialog.KeDialogShort;
import com.youdao.support.permission.PermissionHelper;
import com.youdao.support.permission.PermissionRequestListener;
import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.XbkStatic;
import com.youdao.xbkcommon.base.mvp.BaseXbkFragment;
import com.youdao.xbkcommon.handler.HandlerWrap;
import com.youdao.xbkcommon.network.base.net.Signal;
import com.youdao.xbkcommon.utils.AppTools;
import com.youdao.xbkcommon.utils.ComUtils;
import com.youdao.xbkcommon.utils.PermissionAdaptUtils;
import com.youdao.xbkcommon.utils.SpUtils;
import com.youdao.xbkcommon.utils.Toaster;
import com.youdao.xbkhome.data.ClassBean;
import com.youdao.xbkhome.data.XbkClassListBean;
import com.youdao.xbkhome.data.XbkCourseInfoBean;
import com.youdao.xbkhome.data.XbkLessonListBean;
import com.youdao.xbkhome.iview.IClassListView;
import com.youdao.xbkhome.presenter.XbkClassListPresenter;
import com.youdao.xbkhome.utils.AntiShakeUtils;
import com.youdao.xbkhome.utils.CommonUtils;
import com.youdao.xbkhome.view.XbkSwipeRefreshLayout;
import com.youdao.xbkhome.view.adapter.XbkClassListAdapter;
import com.youdao.xbkhome.view.dialog.CheckDialog;
import com.youdao.xbkhome.view.dialog.ProgressDialog;
import com.youdao.ydtoolbar.YDToolBar;

import java.util.List;
import java.util.Map;

/**
 * 课程列表页面
 */
public class XbkClassListFragment extends BaseXbkFragment<XbkClassListPresenter>
        implements LoadMoreFooter.OnLoadMoreListener, ActivityCompat.OnRequestPermissionsResultCallback, IClassListView {

    String TAG = "XbkClassListFragment";
    HeaderAndFooterRecyclerView recv;
    XbkSwipeRefreshLayout refresh_layout;

    /**
     * Stays false until an onResume that is not interrupted by a running download has called init;
     * onDestroy clears it, so a recreated fragment runs init again.
     */
    private boolean initFlag = false;
    LinearLayout empty_bg;
    ImageView empty_bg_pic;
    TextView empty_bg_msg;
    TextView retry_button;
    private ProgressBar progressBar;
    private TextView textView;
    private List<ClassBean> datas;
    /**
     * Static, so every instance of this fragment shares it; each refreshData overwrites it with
     * the course's total lesson number, or 0 when that is absent.
     */
    private static int TOTAL_COUNT = 0;
    private static int PAGE_SIZE = 10;
    private static int SHOW_MORE_COUNT = 4;
    /**
     * position and isStart are written by the row click listener and read later by enterRoomReal,
     * which may run only after an asynchronous permission grant, so they carry the tapped row
     * across those callbacks.
     */
    private int position;
    private boolean isStart;
    private XbkClassListAdapter adapter;
    private CheckDialog dialog;
    private LoadMoreFooter loadMoreFooter;
    private KeDialogShort classCloseDialog; // 过期dialog
    LinearLayout course_finish_info;
    TextView course_title;
    TextView finished_num;
    TextView total_num;
    TextView cup_num;
    /**
     * Both are filled by setData: the title is shown in findView and the id is sent with the first
     * request in init.
     */
    String keCourseTitle;
    String keCourseId;
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * One log manager is shared by the list view, every adapter built here and the click handler,
     * so course, user and live ids set in one place appear in all their log maps.
     */
    ListLogManager mLogManager = new ListLogManager();
    /**
     * Page number starting at 1: every refresh path resets it to 1, onLoadMore increments it, and
     * the closable upgrade dialog reuses its current value.
     */
    private int pageIndex = 1;

    public XbkClassListFragment() {
    }

    /**
     * The progress bar and text view are kept in fields because the pull listener in initView
     * rewrites the header text while the user drags.
     */
    private View createHeaderView() {
        String msg = "下拉刷新";
        View header = LayoutInflater.from(refresh_layout.getContext()).inflate(R.layout.home_layout_head, null);
        progressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        textView = (TextView) header.findViewById(R.id.text_view);
        textView.setText(msg);
        progressBar.setVisibility(View.VISIBLE);
        return header;
    }

    @Override
    protected XbkClassListPresenter createPresenter() {
        return new XbkClassListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_class_list, container, false);
        setStatusBar(view);
        // findView must run before initView, which uses refresh_layout and, through
        // createHeaderView, its context.
        findView(view);
        initView();
        initToolBarIfExist(view);
        return view;
    }

    private void findView(@NonNull View view) {
        refresh_layout = view.findViewById(R.id.refresh_layout);
        recv = view.findViewById(R.id.content_list);
        empty_bg = view.findViewById(R.id.empty_bg);
        empty_bg_pic = view.findViewById(R.id.empty_bg_pic);
        empty_bg_msg = view.findViewById(R.id.empty_bg_msg);
        course_finish_info = view.findViewById(R.id.ll_course_info);
        retry_button = view.findViewById(R.id.retry_button);
        // Retry reloads page 1 with the loading overlay, the same path as returning to the page.
        retry_button.setOnClickListener(view1 -> refresh());
        course_title = view.findViewById(R.id.tv_course_title);
        // Shows the title passed to setData at once; updateCourseInfoHeader replaces it with the
        // server's title when one arrives.
        course_title.setText(keCourseTitle);
        finished_num = view.findViewById(R.id.tv_finished_num);
        total_num = view.findViewById(R.id.tv_total_num);
        cup_num = view.findViewById(R.id.tv_cup_num);
    }

    private void init() {
        // A grid with one span lays rows out as a single column, and because GridLayoutManager
        // extends LinearLayoutManager, the cast in moveRecyclerViewToPosition holds.
        GridLayoutManager myLayoutManager = new GridLayoutManager(
                getActivity(), 1);
        recv.setLayoutManager(myLayoutManager);
        // The list reports whether pulling down should be allowed, and that flag is passed on to
        // the refresh layout.
        recv.SetRefreshPullState((flag) -> refresh_layout.setPullFlag(flag));
        // The footer must exist before the first response, because refreshData sets its state.
        loadMoreFooter = new LoadMoreFooter(getActivity(), recv, this);
        // 请求数据
        getPresenter().initClass(pageIndex, PAGE_SIZE, keCourseId);
    }

    private void initView() {
        // The "Load" overlay opened here is closed by refreshData or refreshFial, whichever
        // handles the first response.
        ComUtils.showLoading("Load", getActivity());
        refresh_layout.setHeaderViewBackgroundColor(this.getResources().getColor(R.color.transparent));
        refresh_layout.setHeaderView(createHeaderView());
        refresh_layout.setTargetScrollWithLayout(true);
        refresh_layout.setOnPullRefreshListener(new XbkSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onPullEnable(boolean enable) {
                // Switches the header text between the release prompt and the pull prompt as the
                // drag crosses the layout's threshold.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
            }

            @Override
            public void onRefresh() {
                Log.d(TAG, "onRefresh() called");
                String msg = "正在刷新";
                textView.setText(msg);
                // A pull always restarts at page 1, and since the layout is refreshing,
                // refreshData will build a fresh adapter.
                pageIndex = 1;
                getPresenter().getData(pageIndex, PAGE_SIZE, 0);
            }

            @Override
            public void onPullDistance(int distance) {
                // can be used show animations
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        /* 如果当前正在下载apk，则弹出dialog展示进度并return */
        ProgressDialog progressDialog = CommonUtils.getInstance().getProgressDialog();
        boolean isDownloading = progressDialog != null && progressDialog.isShowing();
        // While a download dialog is up, the method returns before init or refresh, so initFlag
        // stays false and a first-time setup still happens on a later resume.
        if (isDownloading) {
            CommonUtils.getInstance().startDownload();
            return;
        }
        /* 首次进入时初始化页面，之后每次回到页面时刷新 */
        if (initFlag) {
            refresh();
        } else {
            initFlag = true;
            init();
        }
    }

    @Override
    public void onLoadMore() {
        // Traced: TOTAL_COUNT 20 with 10 rows requests page 2; TOTAL_COUNT 3 with 3 rows meets
        // neither test and sets the footer to state 3; TOTAL_COUNT 8 with 8 rows still requests
        // the next page through the second test.
        if (adapter.getItemCount() < TOTAL_COUNT || TOTAL_COUNT > 5) {
            pageIndex++;
            getPresenter().getData(pageIndex, PAGE_SIZE, 0);
        } else {
            loadMoreFooter.setState(3);
        }
    }

    @Override
    public void refreshData(Signal<XbkClassListBean> signal) {
        XbkCourseInfoBean courseBean = signal.getValue().getData();
        // A missing total becomes 0, which makes the first test in onLoadMore false for any row
        // count.
        TOTAL_COUNT = courseBean.getTotalLessonNumber() == null ? 0 : courseBean.getTotalLessonNumber();
        // Logging and the course header run before the empty-list check, so both update even when
        // the course has no lessons.
        initListPageLog(courseBean);
        updateCourseInfoHeader(courseBean);

        if (signal.getValue().getData().getLessonList() == null ||
                signal.getValue().getData().getLessonList().size() == 0) {
            // An empty or absent lesson list shows the server-empty state with no retry button;
            // the current adapter is left as it is.
            refreshFial(true);
            return;
        }
        // A new adapter is built only on a pull refresh, when no adapter exists yet, or for page
        // 1. Any other page that arrives while an adapter exists updates the rows of that adapter.
        if (refresh_layout.isRefreshing() || adapter == null || pageIndex == 1) {
            recv.setVisibility(View.VISIBLE);
            empty_bg.setVisibility(View.GONE);
            // Each rebuild starts from a new adapter that shares mLogManager, and the rows of the
            // previous adapter are dropped with it.
            adapter = new XbkClassListAdapter(getActivity(), mLogManager);
            List<XbkLessonListBean> lessonListBean = signal.getValue().getData().getLessonList();
            adapter.getLessonList().addAll(lessonListBean);
            recv.setAdapter(adapter);
            // Only when the server names a focus lesson does the list scroll to that row.
            if (courseBean.getFocusLiveId() != null) {
                moveRecyclerViewToPosition(courseBean.getFocusLiveId(), lessonListBean);
            }
            // Both overlay keys are dismissed because either the "Load" or the "Login" overlay may
            // be showing when the first page lands.
            ComUtils.dismissLoading("Load");
            ComUtils.dismissLoading("Login");
            refresh_layout.setRefreshing(false);
            // the footer starts disabled: with a list shown, reaching its bottom asks for more
            loadMoreFooter.setState(LoadMoreFooter.STATE_ENDLESS);

            // The listener belongs to this adapter; later pages reuse the same adapter, so their
            // rows keep it.
            adapter.setOnClickListener((view, position1, isStart1, isGranted) -> {
                // A click that AntiShakeUtils rejects for this view with the 800L argument returns
                // before any state is stored or logged.
                if (!AntiShakeUtils.isValidClick(view, 800L)) {
                    return;
                }
                // Stored before the permission flow because enterRoomReal reads these fields,
                // possibly after an asynchronous grant.
                position = position1;
                isStart = isStart1;
                XbkLessonListBean bean = adapter.getLessonList().get(position1);
                String liveId = XbkStatic.PREFIX + bean.getLiveId();
                mLogManager.initFromClassList(liveId);


                Map<String, String> map = adapter.getLogMap(position1, bean);
                if(!XbkClassListFragment.this.isDetached()) {
                    YDCommonLogManager.getInstance().logWithActionName(getActivity(), "LessonClick", map);
                }

                // Without a context the permission checks below cannot run, so the click ends
                // after logging.
                if (getContext() == null) {
                    return;
                }
                // 直接进入，不检查权限
                if (isGranted) {
                    enterRoomReal();
                    return;
                }
                // 检查权限
                if (PermissionHelper.hasCameraPermissions(getContext())
                        && new PermissionAdaptUtils(getContext()).checkAudioPermission()) {
                    enterRoomReal();
                } else {
                    getPermissions();
                }
            });
        } else {
            // a later page: the server answers with the whole list, which replaces the rows shown
            adapter.getLessonList().clear();
            adapter.getLessonList().addAll(signal.getValue().getData().getLessonList());
            adapter.notifyDataSetChanged();
            loadMoreFooter.setState(LoadMoreFooter.STATE_FINISHED);
        }

    }

    /**
     * With no course id the log manager keeps whatever ids it held before; the page-view event is
     * still sent when the fragment is attached.
     */
    private void initListPageLog(XbkCourseInfoBean courseBean) {
        if (courseBean.getCourseId() != null) {
            mLogManager.initCourseIdAndUserId(courseBean.getCourseId().toString(), YDAccountInfoManager.getInstance().getUserId());
        }
        recv.setLogManager(mLogManager);
        if(!this.isDetached()) {
            YDCommonLogManager.getInstance().logWithActionName(getActivity(), "CoursePayDetailPage", mLogManager.getCourseDetailLogMap());
        }
    }

    /**
     * The matching index is searched on the background handler and the scroll is posted to the
     * main handler, because views may only be touched there. Only the first lesson whose live id
     * equals focusLiveId is used; with no match, nothing scrolls. Example: a match at index 3
     * calls scrollToPositionWithOffset(3, 0), which puts row 3 at the top edge.
     */
    private void moveRecyclerViewToPosition(Long focusLiveId, List<XbkLessonListBean> lessonListBean) {
        HandlerWrap.bg().delayRun(() -> {
            for (int i = 0; i < lessonListBean.size(); i++) {
                if (focusLiveId.equals(lessonListBean.get(i).getLiveId())) {
                    int mIndex = i;
                    HandlerWrap.main().delayRun(() -> {
                        LinearLayoutManager mLayoutmanager = (LinearLayoutManager) recv.getLayoutManager();
                        mLayoutmanager.scrollToPositionWithOffset(mIndex, 0);
                    }, 0);
                    break;
                }
            }
        }, 0);
    }

    private void updateCourseInfoHeader(XbkCourseInfoBean courseBean) {
        if(courseBean.getKeCourseTitle() != null) {
            course_title.setText(courseBean.getKeCourseTitle());
        }
        // The three counters are shown all or nothing: if any is null the block is left untouched,
        // and the title set above still applies.
        if (courseBean.getFinishedLessonNumber() == null || courseBean.getTotalLessonNumber() == null || courseBean.getCupReward() == null) {
            return;
        }
        finished_num.setText(courseBean.getFinishedLessonNumber().toString());
        total_num.setText(courseBean.getTotalLessonNumber().toString());
        cup_num.setText(courseBean.getCupReward().toString());
        course_finish_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshFial(boolean isFromServer) {
        recv.setVisibility(View.GONE);
        empty_bg.setVisibility(View.VISIBLE);
        empty_bg_pic.setImageDrawable(getContext().getDrawable(isFromServer ? R.drawable.ke_empty_icon : R.drawable.xbkhome_default_disconnected));
        empty_bg_msg.setText(isFromServer ? getString(R.string.empty_promp) : getString(R.string.network_not_avail_promp));
        retry_button.setVisibility(isFromServer ? View.GONE : View.VISIBLE);
        refresh_layout.setRefreshing(false);
        refresh_layout.setPullFlag(true);
        ComUtils.dismissLoading("Load");
        ComUtils.dismissLoading("Login");
    }

    @Override
    public void enterRoom(Intent intent) {
        // The presenter builds the intent, so this only launches the activity it describes.
        startActivity(intent);
    }

    @Override
    public void showUpgrade(String newVersionIn, boolean isClosableIn, String updateInfo, int position, boolean isStart, String from) {
        // Posted to the main thread, so the presenter may call this from any thread; the activity
        // check covers a fragment detached before the post runs.
        HandlerWrap.main().getHandler().post(() -> {
            if (getActivity() == null) {
                return;
            }
            // A new dialog replaces the field on each call, so only the latest upgrade dialog is
            // reachable from here.
            dialog = CommonUtils.getInstance().getUpgradeDialog(getActivity(), newVersionIn, isClosableIn, updateInfo);
            // The cancel handler is attached only when the dialog can be closed. It records the time under
            // a version-specific key, then resumes what triggered the dialog: "enter" continues
            // into the room, and "refresh" reloads with the current pageIndex.
            if (isClosableIn) {
                dialog.setCancelClickListener(() -> {
                    // Storing the time under a key that includes XbkStatic.Pre_Version keeps the
                    // record for each version separate.
                    new SpUtils("xbk_version_info").add("showUpgradeTime" + XbkStatic.Pre_Version, System.currentTimeMillis()).apply();
                    switch (from) {
                        case "enter":
                            // Uses the adapter reference and the position and isStart passed into
                            // this call, not the fields.
                            getPresenter().startEnterRoom(adapter, position, isStart);
                            break;
                        case "refresh":
                            getPresenter().getRealData(pageIndex, PAGE_SIZE);
                            break;
                        default:
                            break;
                    }
                });
            }
            // Showing on a finishing activity is skipped, and so is a second show of the same
            // dialog.
            if (!dialog.isShowing() && !getActivity().isFinishing()) {
                dialog.show();
            }
        });
    }

    @Override
    public void showExpire() {
        // 实际过期
        HandlerWrap.main().getHandler().post(() -> {
            if(getActivity() == null) {
                return;
            }
            // A new dialog is built for each expiry; its confirm button has no listener.
            classCloseDialog = new KeDialogShort(getActivity());
            classCloseDialog.setTitle(R.string.room_expire_tile);
            classCloseDialog.setMsg(AppTools.GetApp().getString(R.string.room_expire_msg));
            classCloseDialog.setPositiveButton(R.string.room_expire_confirm, null);
            if (!classCloseDialog.isShowing() && !getActivity().isFinishing()) {
                classCloseDialog.show();
            }
        });
    }

    /**
     * Resets to page 1, so refreshData will rebuild the adapter rather than update the current
     * one.
     */
    private void refresh() {
        ComUtils.showLoading("Load", getActivity());
        pageIndex = 1;
        getPresenter().getData(pageIndex, PAGE_SIZE, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initFlag = false;
    }

    /**
     * Camera comes first; only its grant moves on to the microphone step, and a denial logs the
     * event when the activity is alive, toasts, and leaves the room unopened.
     */
    private void getPermissions() {
        if (!PermissionHelper.hasCameraPermissions(getContext())) {
            PermissionHelper.requestCameraPermission(getContext(), new PermissionRequestListener() {
                @Override
                public void onGranted(Activity activity, int requestCode) {
                    getRecordPermission();

                }

                @Override
                public void onDenied(Activity activity, int requestCode) {
                    if(getActivity() != null && !getActivity().isDestroyed()) {
                        YDCommonLogManager.getInstance().logWithActionName(getActivity(), "LiveCamDenied", mLogManager.getLogMap());
                    }
                    Toaster.toast(getActivity(), "This feature requires the camera permission to be enabled");
                }

                @Override
                public void onAsked(Activity activity, int requestCode) {

                }
            });
        } else {
            getRecordPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getRecordPermission() {
        if (new PermissionAdaptUtils(getContext()).checkAudioPermission()) {
            enterRoomReal();
        } else {
            // Lowercasing the brand makes the match ignore the case the device reports.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && Build.BRAND.toLowerCase().equals("oppo")) {
                if(getActivity() != null && !getActivity().isDestroyed()) {
                    YDCommonLogManager.getInstance().logWithActionName(getActivity(),
                            "LiveMicrophoneDenied", mLogManager.getLogMap());
                }
                Toast.makeText(getContext(), "his function requires the microphone permission to be enabled!", Toast.LENGTH_SHORT).show();
            } else {
                PermissionHelper.requestRecordPermission(getContext(), new PermissionRequestListener() {
                    @Override
                    public void onGranted(Activity activity, int requestCode) {
                        enterRoomReal();
                    }

                    @Override
                    public void onDenied(Activity activity, int requestCode) {
                        if(getActivity() != null && !getActivity().isDestroyed()) {
                            YDCommonLogManager.getInstance().logWithActionName(getActivity(), "LiveMicrophoneDenied", mLogManager.getLogMap());
                        }
                        Toaster.toast(getActivity(), "This function requires the microphone permission to be enabled");
                    }

                    @Override
                    public void onAsked(Activity activity, int requestCode) {

                    }
                });
            }

        }
    }

    private void enterRoomReal() {
        // Passes the adapter, position and isStart saved by the last row click, so it must follow
        // a click that stored them.
        getPresenter().enterRoom(adapter, position, isStart);
    }

    /**
     * 导航栏和状态栏透明，获取实际的高度
     */
    private void setStatusBar(View view) {
        // Zero for both animations turns off the activity's transition animation.
        getActivity().overridePendingTransition(0, 0);
        ComUtils.transparencyBar(getActivity());
        ComUtils.statusBarLightMode(getActivity(), 3);
        View statusBar = view.findViewById(R.id.status_bar);
        if (statusBar != null) {
            // The placeholder view is sized to the real status bar height so content starts below
            // the now transparent bar; layouts without a status_bar view skip this.
            int statusBarHeight = ComUtils.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
            lp.height = statusBarHeight;
            statusBar.setLayoutParams(lp);
        }
    }

    private void initToolBarIfExist(View view) {
        if (view.findViewById(R.id.toolbar) != null) {
            YDToolBar toolbar = view.findViewById(R.id.toolbar);
        }
    }

    @Override
    public Context getViewContext() {
        // Returns null once the fragment is detached from its host.
        return getContext();
    }

    /**
     * Must be called before the view is created and before the first onResume, because findView
     * shows the title and init sends the id.
     */
    public void setData(String keCourseId, String keCourseTitle) {
        this.keCourseId = keCourseId;
        this.keCourseTitle = keCourseTitle;
    }
}
