/*
 * Lets DiffUtil compare two snapshots of activity items: an item keeps its identity through its
 * serial number, and its contents count as unchanged only when the right icon string matches.
 */
package com.soltenex.p2p.view;

import android.support.v7.util.DiffUtil;

import com.soltenex.p2p.http.resultmodle.ResultActivities;
import com.soltenex.p2p.utils.StringUtils;

import java.util.List;

/**
 * @FileName: com.soltenex.p2p.view.ActivitiesDiffCallback.java
 */
public class ActivitiesDiffCallback extends DiffUtil.Callback {
    List<ResultActivities.ActivitiesItem> oldList;
    List<ResultActivities.ActivitiesItem> newList;
    public ActivitiesDiffCallback(List<ResultActivities.ActivitiesItem> oldList, List<ResultActivities.ActivitiesItem> newList){
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // False when the old list is null or the old item's serial is empty; otherwise true only
        // if a new list exists and both serials are equal, e.g. "A1" against "A1" is the same
        // item.
        return oldList == null || !StringUtils.isNotEmpty(oldList.get(oldItemPosition).getSerialNo())
                ? false
                : newList != null &&  oldList.get(oldItemPosition).getSerialNo().equals(newList.get(newItemPosition).getSerialNo());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList == null || !StringUtils.isNotEmpty(oldList.get(oldItemPosition).getRightIcon())
                ? false
                : newList != null &&  oldList.get(oldItemPosition).getRightIcon().equals(newList.get(newItemPosition).getRightIcon());
    }
}
