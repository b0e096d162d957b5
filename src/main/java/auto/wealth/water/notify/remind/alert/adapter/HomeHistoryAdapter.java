/*
 * Shows today's drink records as rows of a RecyclerView, followed by one extra row that reports
 * when the next reminder comes. Each record row takes its cup icon and icon size from the record's
 * cup type, and shows its volume in the user's chosen unit and its clock time. The extra row
 * instead reads the reminder type and the next-reminder text from the reminder manager, passing
 * the volume still missing from today's goal. A click on any row, including the extra one, passes
 * its position to the History callback if one was set before the row was bound.
 */
package auto.wealth.water.notify.remind.alert.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import auto.wealth.water.notify.remind.alert.R;
import auto.wealth.water.notify.remind.alert.constant.CupType;
import auto.wealth.water.notify.remind.alert.constant.DrinkWaterConstant;
import auto.wealth.water.notify.remind.alert.controller.DrinkWaterManager;
import auto.wealth.water.notify.remind.alert.controller.WaterAlertManager;
import auto.wealth.water.notify.remind.alert.domain.DrinkRecord;
import auto.wealth.water.notify.remind.alert.domain.TodayDrinkData;
import auto.wealth.water.notify.remind.alert.utils.DrinkWaterUtils;

import java.util.List;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.framework.bootstrap.ButterKnife;
import org.jalbetor.market.framework.utils.DateUtil;
import org.jalbetor.market.framework.utils.DeviceUtil;
import org.jalbetor.market.framework.utils.ResourceUtil;

public class HomeHistoryAdapter extends RecyclerView.Adapter<HomeHistoryAdapter.HHViewHolder> {

    private Context mContext;
    /**
     * Rows 0 to list.size()-1 map to these records in list order; the caller's list is held as
     * given, not copied.
     */
    private List<DrinkRecord> list;
    /**
     * Optional click callback, read once per bind, so a callback set after a row was bound only
     * reaches that row at its next bind.
     */
    public History history;

    @AutoWired
    private WaterAlertManager mDrinkWaterReminderManager;
    @AutoWired
    private DrinkWaterManager mDrinkWaterManager;

    /**
     * Fixed at construction and never changed here; it only picks the extra row's icon when the
     * reminder type is not the default one.
     */
    private boolean mGoalReached;

    public HomeHistoryAdapter(Context context, List<DrinkRecord> drinkRecordList, boolean goalReached) {
        mContext = context;
        list = drinkRecordList;
        mGoalReached = goalReached;

        // The two @AutoWired managers are read in onBindViewHolder and assigned nowhere in this
        // class, so they rely on this binding call in the constructor.
        ButterKnife.createBinding(this);
    }

    @Override
    public HHViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_home_history_item, parent, false);
        return new HHViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HHViewHolder holder, final int position) {

        // Positions below list.size() are records; the single position past the end is the extra
        // row counted by getItemCount.
        if (position < list.size()) {
            // Size first, then icon, both from the same cup type: CUP_300 gets a 40x56 dp frame
            // and the 300 ml drawable.
            setIvCapacity(holder.ivCapacity, list.get(position).type);
            holder.ivCapacity.setBackground(getItemIcons(list.get(position).type));

            // The unit is read on every bind, so a unit change appears as rows are rebound; the
            // stored capacity is passed as is and getVolumeDisplay formats it for that unit.
            int volumeUnit = mDrinkWaterManager.getVolumeUnit();
            holder.tvCapacity.setText(DrinkWaterUtils.getVolumeDisplay(list.get(position).capacity, volumeUnit)
                    + DrinkWaterUtils.getVolumeMetricDes(volumeUnit));

            holder.tvTime.setText(DateUtil.formatHHmmTime(list.get(position).timestamp));
        } else {
            // The extra row's icon always uses the small 40x40 dp frame of CUP_100.
            setIvCapacity(holder.ivCapacity, CupType.CUP_100);

            Drawable backgroundDrawable;

            // The default reminder type always gets the grey alarm icon; other types pick between
            // two icons by mGoalReached.
            if (mDrinkWaterReminderManager.getReminderType() == DrinkWaterConstant.DEFAULT_REMIND_TYPE) {
                backgroundDrawable = ResourceUtil.getDrawable(R.drawable.ic_recycler_alarm_gray);
            }else {
                if (mGoalReached) {
                    backgroundDrawable = ResourceUtil.getDrawable(R.drawable.ic_more_than_gray);
                } else {
                    backgroundDrawable = ResourceUtil.getDrawable(R.drawable.ic_recycler_alarm);
                }
            }
            holder.ivCapacity.setBackground(backgroundDrawable);

            //计算下次提醒的时间
            holder.tvCapacity.setText(ResourceUtil.getString(R.string.next_timeremind));

            TodayDrinkData todayDrinkData = mDrinkWaterManager.getTodayDrinkData();
            // Clamped at zero once the goal is met or passed: a goal of 2000 with a total of 2300
            // gives -300, which is sent on as 0.
            int remainVolume = todayDrinkData.goal - todayDrinkData.totalCapacity;
            remainVolume = Math.max(remainVolume, 0);
            String nextRemindTime = mDrinkWaterReminderManager.getNextRemindTimeDesc(remainVolume, true);
            holder.tvTime.setText(nextRemindTime);
        }


        //绑定单击事件
        if (history != null) {
            // The listener captures the position given at bind time, so the extra row reports a
            // position equal to the record count.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    history.setItem(position);
                }
            });
        }
    }

    /**
     * Sets the icon frame from the cup type: CUP_100 and CUP_200 get 40x40 dp, CUP_300 to CUP_500
     * get 40x56 dp, and any other value keeps the current size. The cast needs the ImageView to
     * sit inside a RelativeLayout in the item layout.
     */
    private void setIvCapacity(ImageView imageView, int cupType) {
        //控制ImageView的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        switch (cupType) {
            case CupType.CUP_100:
                params.width = DeviceUtil.dp2Px(40);
                params.height = DeviceUtil.dp2Px(40);

                break;
            case CupType.CUP_200:
                params.width = DeviceUtil.dp2Px(40);
                params.height = DeviceUtil.dp2Px(40);

                break;
            case CupType.CUP_300:
                params.width = DeviceUtil.dp2Px(40);
                params.height = DeviceUtil.dp2Px(56);

                break;
            case CupType.CUP_400:
                params.width = DeviceUtil.dp2Px(40);
                params.height = DeviceUtil.dp2Px(56);

                break;
            case CupType.CUP_500:
                params.width = DeviceUtil.dp2Px(40);
                params.height = DeviceUtil.dp2Px(56);

                break;

        }
        imageView.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Always one more than the records, so an empty list still shows the next-reminder row.
        return list.size() + 1; //比实际数据多一个
    }

    /**
     * Returns null for a type outside CUP_100 to CUP_500, and setBackground(null) then leaves the
     * row with no icon.
     */
    private Drawable getItemIcons(int cupType) {
        Drawable drawable = null;
        switch (cupType) {
            case CupType.CUP_100:
                drawable = ResourceUtil.getDrawable(R.drawable.ic_capacity_100ml);
                break;
            case CupType.CUP_200:
                drawable = ResourceUtil.getDrawable(R.drawable.ic_capacity_200ml);
                break;
            case CupType.CUP_300:
                drawable = ResourceUtil.getDrawable(R.drawable.ic_capacity_300ml);
                break;
            case CupType.CUP_400:
                drawable = ResourceUtil.getDrawable(R.drawable.ic_capacity_400ml);
                break;
            case CupType.CUP_500:
                drawable = ResourceUtil.getDrawable(R.drawable.ic_capacity_500ml);
                break;
        }
        return drawable;
    }

    public void setHistory(History history) {
        this.history = history;
    }
    public History getHistory() {
        return history;
    }

    /**
     * Receives the adapter position of a clicked row; a value equal to the record count means the
     * extra row.
     */
    public interface History {
        void setItem(int i);
    }

    /**
     * Looks up the three views of layout_home_history_item once, so binding does not search for
     * them again.
     */
    class HHViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCapacity;
        TextView tvCapacity;
        TextView tvTime;

        public HHViewHolder(View itemView) {
            super(itemView);

            ivCapacity = itemView.findViewById(R.id.iv_history_item_capacity);
            tvCapacity = itemView.findViewById(R.id.history_item_capacity);
            tvTime = itemView.findViewById(R.id.history_item_time);
        }
    }
}
