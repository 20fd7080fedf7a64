/*
 * Shows a list of lessons in a RecyclerView, one XbkListItemHolder row per entry in mDatas, and
 * routes taps from each row. onBindViewHolder fills the row and, when the lesson has a live-lesson
 * part, sends taps on that area to the outside OnClickListener with two flags worked out from its
 * status. The comment and study-report buttons are handled here: they open their own screens and
 * log the comment tap. Each time a row is attached to the window, a "LessonShow" event is logged
 * with the map from getLogMap. Because getItemViewType returns the position, the attach hook can
 * recover which lesson it is logging.
 */
package com.youdao.xbkhome.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.uclass.common.router.JumpRouterManager;
import com.youdao.xbkHome.R;
import com.youdao.xbkhome.activity.XbkCommentActivity;
import com.youdao.xbkhome.data.XbkLessonListBean;
import com.youdao.xbkhome.view.class_list.ListLogManager;
import com.youdao.xbkhome.view.class_list.XbkListItemHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class XbkClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<XbkLessonListBean> mDatas = new ArrayList<>();
    private OnClickListener listener;

    private Context context;
    private ListLogManager mLogManager;

    public XbkClassListAdapter(Context context, ListLogManager logManager) {
        this.context = context;
        mLogManager = logManager;
    }


    /**
     * Returns the backing list itself, so callers fill or change the rows through it and must then
     * notify the adapter.
     */
    public List<XbkLessonListBean> getLessonList() {
        return mDatas;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has its own view type, but all rows use the same layout, so viewType is
        // ignored here.
        return new XbkListItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_class_list_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        XbkLessonListBean xbkLessonListBean = mDatas.get(position);
        XbkListItemHolder xbkListItemHolder = (XbkListItemHolder) holder;

        xbkListItemHolder.bindLesson(xbkLessonListBean);
        RelativeLayout rlLiveLesson = holder.itemView.findViewById(R.id.rl_live_lesson);
        XbkLessonListBean liveLessonListBean = xbkLessonListBean.getLiveLessonListBean();
        if (liveLessonListBean != null) {
            // Both flags come from the live part's status. null gives neither flag, 0 gives
            // neither, 3 gives both, and any other value (for example 2) shows the icon but is not
            // clickable.
            final boolean showLessonRightIcon = liveLessonListBean.getStatus() != null && liveLessonListBean.getStatus() != 0;
            final boolean clickable = liveLessonListBean.getStatus() != null && liveLessonListBean.getStatus() == 3;

            xbkListItemHolder.bindLveLesson(xbkLessonListBean, liveLessonListBean, showLessonRightIcon, clickable);
            // The listener is read when the tap happens, not at bind time, so a listener set after
            // binding still gets the tap. The position is the one captured at bind.
            rlLiveLesson.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, position, showLessonRightIcon, clickable);
                }
            });
            TextView tvStateAfterLive = holder.itemView.findViewById(R.id.tv_live_status_after_live);
            tvStateAfterLive.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, position, showLessonRightIcon, clickable);
                }
            });
        }
        // Objects.toString with a null default passes a missing class or lesson id as null rather
        // than the text "null".
        TextView tvComment = holder.itemView.findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(v -> {
            XbkCommentActivity.Companion.startXbkCommentActivity(context, xbkLessonListBean.getTemplateUrl(), xbkLessonListBean.getTemplateId(), xbkLessonListBean.getLiveId(), xbkLessonListBean.getCourseId().toString(), Objects.toString(xbkLessonListBean.getClassId(), null), Objects.toString(xbkLessonListBean.getLessonId(), null), false);
            // The detail ids are stored in the log manager before its log map is taken for the
            // event on the next line.
            mLogManager.setDetailInfo(xbkLessonListBean.getLiveId(), xbkLessonListBean.getClassId(), xbkLessonListBean.getLessonId());
            YDCommonLogManager.getInstance().logWithActionName(context, "ClassEvaluationButton", mLogManager.getLogMap());

        });
        TextView tvStudyReport = holder.itemView.findViewById(R.id.tv_study_report);
        tvStudyReport.setOnClickListener((View v) -> {
            // Opens the lesson's study URL in a web view, using a fixed title string.
            JumpRouterManager.INSTANCE.getInstance().startWebViewActivity(context, xbkLessonListBean.getStudyUrl(), "学习报告");
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnClickListener(OnClickListener onClickListener){
        this.listener = onClickListener;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The view type equals the adapter position (see getItemViewType)
        int position = holder.getItemViewType();
        // Reusing the position from the view type means mDatas must still hold an entry at that
        // index when the row attaches.
        Map<String, String> map = getLogMap(position, mDatas.get(position));
        YDCommonLogManager.getInstance().logWithActionName(context, "LessonShow", map);
    }

    /**
     * Builds the per-lesson log map from the log manager's course map. For example, position 4
     * with a live status of 2 and a start time gives num "4" and status "2". Without a start time,
     * status becomes "-1". If there is no live part or no status, the status key is not added.
     */
    public Map<String, String> getLogMap(int position, XbkLessonListBean mData) {
        Map<String, String> map = mLogManager.getCourseDetailLogMap();
        map.put("lessonType", "0");
        if (mData.getLiveLessonListBean() != null && mData.getLiveLessonListBean().getStatus() != null) {
            map.put("status", mData.getLiveLessonListBean().getStartTime() == null ? "-1" : mData.getLiveLessonListBean().getStatus().toString());
        }
        map.put("num", position + "");
        if (mData.getLessonId() != null) {
            map.put("lessonId", mData.getLessonId().toString());
        }
        // classId is put first as null, so the key is always present, with a null value when the
        // lesson has no class id.
        map.put("classId", null);
        if (mData.getClassId() != null) {
            map.put("classId", mData.getClassId().toString());
        }
        return map;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Gets the tapped view (the live area or the after-live status text), the position captured at
     * bind, and the two flags from onBindViewHolder.
     */
    public interface OnClickListener{
        void onClick(View view, int position, boolean showLessonRightIcon, boolean clickable);
    }
}
