/*
 * Feeds an expandable list of posts grouped by date, where each group is only a one-pixel-high
 * spacer and each child is a full post row. getChildView inflates a fresh row, turns the post's
 * timestamp into a today, yesterday or month-and-day label, and wires a collapse/expand control
 * for long text, an image grid that opens a photo preview, and a like toggle. The like toggle
 * edits the shared DynamicInfo in place, refreshes the list through notifyDataSetChanged and
 * broadcasts the changed post on the EventBus. setList swaps the backing list without notifying,
 * so callers must trigger a refresh themselves.
 */
package com.minezo.yonghu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minezo.yonghu.R;
import com.minezo.yonghu.model.DateDynamicInfo;
import com.minezo.yonghu.model.DynamicInfo;
import com.minezo.yonghu.utils.CommonUtils;
import com.minezo.yonghu.utils.ConvertUtil;
import com.minezo.yonghu.utils.GoUtils;
import com.minezo.yonghu.view.MyGridView;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DynamicAdapter extends BaseExpandableListAdapter {
    /**
     * Activity is kept because image preview navigation starts new screens from it.
     */
    private final Activity context;
    /**
     * Outer list is groups; each group's getDynamicArray holds the child posts in display order.
     */
    private List<DateDynamicInfo> list;

    public DynamicAdapter(Activity context, List<DateDynamicInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View v, ViewGroup parent) {
        // The recycled view is ignored and a new row is inflated on every call, so no state
        // carries over between rows.
        v = LayoutInflater.from(context).inflate(R.layout.dynamic_item, null);
        final DateDynamicInfo goodsDate = list
                .get(groupPosition);
        final DynamicInfo dynamicInfo = goodsDate.getDynamicArray()
                .get(childPosition);
        View horizontal_line = CommonUtils.initHolder(R.id.horizontal_line, v);
        final LinearLayout dynamic_date_ll = (LinearLayout) CommonUtils.initHolder(R.id.dynamic_date_ll, v);
        final TextView dynamic_day_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_day_tv, v);
        final TextView dynamic_month_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_month_tv, v);
        final TextView dynamic_time_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_time_tv, v);
        final TextView dynamic_content_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_content_tv, v);
        final MyGridView dynamic_images_gw = (MyGridView) CommonUtils.initHolder(R.id.dynamic_images_gw, v);
        final TextView dynamic_location_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_location_tv, v);
        final TextView dynamic_like_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_like_tv, v);
        ImageView dynamic_topimage_iv = (ImageView) CommonUtils.initHolder(R.id.dynamic_topimage_iv, v);
        final LinearLayout dynamic_expand_ll = (LinearLayout) CommonUtils.initHolder(R.id.dynamic_expand_ll, v);
        final TextView dynamic_expand_tv = (TextView) CommonUtils.initHolder(R.id.dynamic_expand_tv, v);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        // Parses the post time as "yyyy-MM-dd HH:mm:ss"; the rest of this method relies on that
        // parse succeeding.
        Date strtodate = formatter.parse(dynamicInfo.getTime(), pos);
        // Millisecond constants: DAY is 86,400,000, which still fits in an int.
        int DAY = 1000 * 60 * 60 * 24;
        int MIN = 1000 * 60;
        Date today = new Date();
        SimpleDateFormat thisYearDf = new SimpleDateFormat("yyyy");
        SimpleDateFormat todayDf = new SimpleDateFormat("yyyy-MM-dd");
        /** 今年的开始时间 */
        Date dateThisYear = null;
        try {
            dateThisYear = new Date(thisYearDf.parse(thisYearDf.format(today)).getTime());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        /** 今天的开始时间 */
        Date dateToday = null;
        try {
            // Formatting today to "yyyy-MM-dd" and parsing it back truncates to local midnight,
            // giving the start of today.
            dateToday = new Date(todayDf.parse(todayDf.format(today)).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        /** 昨天的开始时间 */
        Date dateYesterday = new Date((dateToday != null ? dateToday.getTime() : 0L) - DAY);
        // Milliseconds since the post; e.g. a post 30 minutes old gives 1,800,000, which falls in
        // the second branch below.
        long delta = today.getTime() - strtodate.getTime();
        // Month label is hidden by default and only shown for posts older than yesterday.
        dynamic_month_tv.setVisibility(View.GONE);
        // The first two branches go by elapsed time alone, so any post under an hour old is
        // labelled today; the third catches older posts made after today's midnight.
        if (delta < 1 * MIN) {
            dynamic_day_tv.setText("今天");
        } else if (delta < 60 * MIN) {
            dynamic_day_tv.setText("今天");
        } else if (delta < DAY
                && strtodate.after(dateToday)) {
            dynamic_day_tv.setText("今天");
        } else if (strtodate.after(dateYesterday)
                && strtodate.before(dateToday)) {
            dynamic_day_tv.setText("昨天");
        } else {
            // Older posts show the month as "MM月" and the day as "dd", e.g. a post on the 5th of
            // March shows "03月" above "05".
            dynamic_month_tv.setVisibility(View.VISIBLE);
            SimpleDateFormat monthformatter = new SimpleDateFormat("MM");
            String monthstr = monthformatter.format(strtodate);
            dynamic_month_tv.setText(monthstr + "月");
            SimpleDateFormat dayformatter = new SimpleDateFormat("dd");
            String daystr = dayformatter.format(strtodate);
            dynamic_day_tv.setText(daystr);
        }

        SimpleDateFormat timeformatter = new SimpleDateFormat("HH:mm");
        String timestr = timeformatter.format(strtodate);
        dynamic_time_tv.setText(timestr);


        // The date column is visible on the first row of a group and on pinned posts; INVISIBLE
        // rather than GONE keeps its width so the other rows stay aligned.
        if (childPosition == 0) {
            dynamic_date_ll.setVisibility(View.VISIBLE);
        } else {
            if (dynamicInfo.isTop()) {
                dynamic_date_ll.setVisibility(View.VISIBLE);
            } else {
                dynamic_date_ll.setVisibility(View.INVISIBLE);
            }
        }
        // The divider is dropped under a group's last row.
        if (isLastChild) {
            horizontal_line.setVisibility(View.GONE);
        } else {
            horizontal_line.setVisibility(View.VISIBLE);
        }
        // Expand control starts hidden until the text's line count is known.
        dynamic_expand_ll.setVisibility(View.GONE);
        dynamic_content_tv.setText(dynamicInfo.getContent());
        // Posted so it runs after the text view is laid out, when getLineCount reflects the
        // wrapped text; only text over five lines gets the expand control.
        dynamic_content_tv.post(new Runnable() {
            @Override
            public void run() {
                dynamic_expand_ll.setVisibility(dynamic_content_tv.getLineCount() > 5 ? View.VISIBLE : View.GONE);
            }

        });

        dynamic_expand_ll.setOnClickListener(new View.OnClickListener() {
            // Toggle state lives in this listener, so it starts collapsed each time the row is
            // rebuilt.
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                dynamic_content_tv.clearAnimation();
                // Animates from the current height; e.g. line height 40, 8 lines, current 200 px
                // expands to 320, a change of 120 px.
                final int startValue = dynamic_content_tv.getHeight();
                final int endValue;
                int i;
                if (isExpand) {
                    endValue = dynamic_content_tv.getLineHeight() * dynamic_content_tv.getLineCount();
                    dynamic_expand_tv.setText("收起");
                    i = endValue - startValue;
                } else {
                    // Collapsing always returns to five lines' height, matching the threshold used
                    // for showing the control.
                    endValue = dynamic_content_tv.getLineHeight() * 5;
                    dynamic_expand_tv.setText("全文");
                    i = endValue - startValue;
                }

                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Sets the height step by step from start to end as interpolatedTime runs
                        // from 0 to 1 over 350 ms.
                        dynamic_content_tv.setHeight((int) (startValue + i * interpolatedTime));
                    }
                };
                animation.setDuration(350);
                dynamic_content_tv.startAnimation(animation);
            }
        });

        // Location must be non-null here; an empty string hides the location line.
        if (dynamicInfo.getLocation().length() > 0) {
            dynamic_location_tv.setVisibility(View.VISIBLE);
            dynamic_location_tv.setText(dynamicInfo.getLocation());
        } else {
            dynamic_location_tv.setVisibility(View.GONE);
        }

        dynamic_like_tv.setText(""
                + dynamicInfo.getLikeNum());


        if (dynamicInfo.isTop()) {
            dynamic_topimage_iv.setVisibility(View.VISIBLE);
        } else {
            dynamic_topimage_iv.setVisibility(View.GONE);
        }
        // The grid appears only when the post has images; a tap opens the preview at the tapped
        // index over the full image list.
        if (dynamicInfo.getImageArray().size() > 0) {
            dynamic_images_gw.setVisibility(View.VISIBLE);
            dynamic_images_gw.setAdapter(new DynamicGridAdapter(context,
                    dynamicInfo.getImageArray()));
            dynamic_images_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ArrayList<String> arrayList = ConvertUtil.list2ArrayList(dynamicInfo.getImageArray());
                    GoUtils.GoPhotoPreviewActivity(context, arrayList, position);
                }
            });
        }
        dynamic_like_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the liked flag and moves the count by one, clamped at zero; e.g. unliking
                // a post at 0 likes would give -1, stored as 0.
                dynamicInfo.setPraise(!dynamicInfo.isPraise());
                int num = (dynamicInfo.isPraise() ? dynamicInfo.getLikeNum() + 1 : dynamicInfo.getLikeNum() - 1);
                dynamicInfo.setLikeNum(num >= 0 ? num : 0);
                // Re-renders rows from the edited model, then tells subscribers under the
                // "dynamiczan" tag.
                notifyDataSetChanged();
                EventBus.getDefault().post(dynamicInfo, "dynamiczan");
            }
        });
        return v;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        DateDynamicInfo goodsDate = list.get(groupPosition);
        return goodsDate.getDynamicArray().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups carry no data object of their own; callers read children through getChild.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        DateDynamicInfo goodsDate = list.get(groupPosition);
        return goodsDate.getDynamicArray().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group header is a full-width strip 1 dp high in the background colour, acting as a gap
        // between date groups.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(context, 1.0f));
        View view = new View(context);
        view.setBackgroundColor(context.getResources().getColor(R.color.bgcolor));
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; all interaction goes through the listeners set inside each row.
        return false;
    }

    public void setList(List<DateDynamicInfo> list) {
        this.list = list;
    }


}
