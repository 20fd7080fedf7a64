/*
 * Binds one row of a RecyclerView class list from a ClassBean or XbkLessonListBean objects. The
 * constructor looks up every child view once, and the bind methods then only set text, colours and
 * visibility on those references. bind and bindLveLesson both call updateLiveStatus to style the
 * two status labels. bindLveLesson then decides whether the single status label or the group of
 * extra options is shown. Holders are reused across items, so anything a bind method leaves
 * untouched keeps what the previous item set.
 */
package com.youdao.xbkhome.view.class_list;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.youdao.skrull.SKResourceHelper;
import com.youdao.xbkHome.R;
import com.youdao.xbkcommon.utils.DateUtils;
import com.youdao.xbkhome.data.ClassBean;
import com.youdao.xbkhome.data.XbkLessonListBean;

public class XbkListItemHolder extends RecyclerView.ViewHolder {
    private String TAG = "XbkListItemHolder";

    TextView tv_date_time;
    TextView tv_live_status;
    TextView live_lesson_name;
    FrameLayout fl_show_date;
    TextView tv_comment;
    TextView tv_live_status_after_live;
    TextView tv_study_report;
    /**
     * Group holding the comment and study-report options; bindLveLesson shows it in place of
     * tv_live_status when at least one of those options is visible.
     */
    ConstraintLayout cl_move_than_one_options;
    ImageView iv_study_not_checked;
    /**
     * The title field is bound to the view with id tv_first_title.
     */
    public XbkListItemHolder(@NonNull View itemView) {
        super(itemView);

        tv_date_time = itemView.findViewById(R.id.tv_date_time);
        tv_live_status = itemView.findViewById(R.id.tv_live_status);
        live_lesson_name = itemView.findViewById(R.id.tv_first_title);
        fl_show_date = itemView.findViewById(R.id.fl_show_date_bg);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        tv_live_status_after_live = itemView.findViewById(R.id.tv_live_status_after_live);
        tv_study_report = itemView.findViewById(R.id.tv_study_report);
        cl_move_than_one_options = itemView.findViewById(R.id.cl_move_than_one_options);
        iv_study_not_checked = itemView.findViewById(R.id.iv_study_not_checked);

    }

    /**
     * index is not read. The computed value picks a style in updateLiveStatus and is never applied
     * to a view. It is VISIBLE only for VOD rows whose live status is not 2 and whose end time
     * DateUtils.isExpired does not report as past. For example, isVod true, status 1 and a future
     * end time give VISIBLE, which selects the enter-classroom style.
     */
    public void bind(ClassBean classBean , int index, boolean isVod){
        // A null name leaves the title text from the item this holder showed before.
        if (classBean.getLessonName() != null){
            live_lesson_name.setText(classBean.getLessonName());
        }

        int visibility  = isVod && classBean.getLiveStatus() != 2 && !DateUtils.isExpired(classBean.getEndTime()) ? View.VISIBLE : View.GONE;
        // isPlayBack is always false here, so a GONE result gives the waiting or generating label
        // and never the replay one.
        updateLiveStatus(isVod, false, visibility);
        // The text is built as "date / start - end", with each part formatted by DateUtils.
        String mDate = DateUtils.getDate(classBean.getStartTime());
        String mTime = DateUtils.getDateTime(classBean.getStartTime())+ " - " + DateUtils.getDateTime(classBean.getEndTime());
        tv_date_time.setText(mDate + " / " + mTime);
    }

    /**
     * Sets only the title and time range; the status views and the option group keep whatever they
     * showed before.
     */
    public void bindLesson(XbkLessonListBean classBean){
        if (classBean.getTitle() != null){
            live_lesson_name.setText(classBean.getTitle());
        }

        // Both times are needed to build the range; if either is missing the whole date block is
        // hidden. It is made visible again when both are present.
        if (classBean.getStartTime() != null && classBean.getEndTime() != null){
            fl_show_date.setVisibility(View.VISIBLE);
            String mDate = DateUtils.getDate(classBean.getStartTime());
            String mTime = DateUtils.getDateTime(classBean.getStartTime())+ " - " + DateUtils.getDateTime(classBean.getEndTime());
            tv_date_time.setText(mDate + " / " + mTime);
        }else {
            fl_show_date.setVisibility(View.GONE);
        }

    }

    /**
     * visibility acts as a mode selector. Any value other than GONE gives the enter-classroom
     * label with the ke_color_vi tint. GONE with isPlayBack gives the replay label and replay
     * tint. GONE otherwise gives the generating text when isVOD is true and the waiting text when
     * it is false, with the tint cleared. Both status labels always receive the same text and
     * colours.
     */
    private void updateLiveStatus(boolean isVOD,boolean isPlayBack,int visibility){

        if (visibility == View.GONE){
            if (isPlayBack){
                tv_live_status.setText("查看回放");
                tv_live_status.setTextColor(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.yd_color_text_white));
                tv_live_status.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.xbk_card_replay_btn)));
                tv_live_status_after_live.setText("查看回放");
                tv_live_status_after_live.setTextColor(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.yd_color_text_white));
                tv_live_status_after_live.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.xbk_card_replay_btn)));
            }else {
                tv_live_status.setText(isVOD ? "回放生成中" : "等待直播");
                tv_live_status.setTextColor(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.yd_color_text_4));
                // A null tint list removes any tint set by an earlier bind, so the layout's own
                // background shows.
                tv_live_status.setBackgroundTintList(null);
                tv_live_status_after_live.setText(isVOD ? "回放生成中" : "等待直播");
                tv_live_status_after_live.setTextColor(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.yd_color_text_4));
                tv_live_status_after_live.setBackgroundTintList(null);
            }

        }else {
            tv_live_status.setText("enter the classroom");
            tv_live_status.setTextColor(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.yd_color_text_white));
            tv_live_status.setBackgroundTintList(ColorStateList.valueOf(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.ke_color_vi)));
            tv_live_status_after_live.setText("enter the classroom");
            tv_live_status_after_live.setTextColor(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.yd_color_text_white));
            tv_live_status_after_live.setBackgroundTintList(ColorStateList.valueOf(SKResourceHelper.getInstance(itemView.getContext()).getColorByAttr(R.attr.ke_color_vi)));
        }
    }

    /**
     * classBean supplies the live status and xbkLessonBean the questionnaire and study status.
     * Status 1 picks the enter style. Otherwise isAfter selects replay, and isToday, passed as
     * isVOD, chooses between the generating and waiting text. For example, status 3 with isAfter
     * false and isToday true gives the generating text.
     */
    public void bindLveLesson( XbkLessonListBean xbkLessonBean,XbkLessonListBean classBean,boolean isToday,boolean isAfter){
        // status 查看是否直播中
         int visibility  =  (classBean.getStatus() != null && classBean.getStatus() == 1)  ? View.VISIBLE : View.GONE;
         updateLiveStatus(isToday,isAfter,visibility);



        // from here on, visibility is reused as a flag: 1 means more than one option is shown
        if (classBean.getStatus() != null && (classBean.getStatus() == 2 || classBean.getStatus() == 3)){
            // The comment option appears only for class status 2 or 3 with questionnaire status
            // non-null and not 1; a null status hides it.
            if (xbkLessonBean.getQuestionnaireStatus() !=null && xbkLessonBean.getQuestionnaireStatus() != 1){
                // 问卷状态 0 1 2  0和2都显示
                tv_comment.setVisibility(View.VISIBLE);
                visibility = 1;

            }else {
                tv_comment.setVisibility(View.GONE);
                visibility = 0;
            }
        }else {
            tv_comment.setVisibility(View.GONE);
            visibility = 0;

        }

        // Any non-null, non-zero study status shows the report and forces the option group. Status
        // 1 also shows the not-checked marker and 2 hides it; any other value leaves the marker as
        // it was.
        if (xbkLessonBean.getStudyStatus() != null && xbkLessonBean.getStudyStatus() != 0){
            tv_study_report.setVisibility(View.VISIBLE);
            visibility = 1;
            if (xbkLessonBean.getStudyStatus() == 1){
                iv_study_not_checked.setVisibility(View.VISIBLE);
            }else if (xbkLessonBean.getStudyStatus() == 2){
                iv_study_not_checked.setVisibility(View.GONE);
            }
        }else {
            tv_study_report.setVisibility(View.GONE);
            iv_study_not_checked.setVisibility(View.GONE);

        }

        // Exactly one of the single status label and the option group ends up visible.
        if (visibility == 1){
            tv_live_status.setVisibility(View.GONE);
            cl_move_than_one_options.setVisibility(View.VISIBLE);
        }else {
            tv_live_status.setVisibility(View.VISIBLE);
            cl_move_than_one_options.setVisibility(View.GONE);


        }
    }
}
