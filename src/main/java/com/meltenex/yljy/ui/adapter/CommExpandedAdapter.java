package com.meltenex.yljy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list adapter: groups from parentList, the children of group i are childData.get(i)
 * (rows of maps). setComParent/setComChild fill holder for a new view, setCompParentValue and
 * setCompChildValue fill it for a position.
 */
public abstract class CommExpandedAdapter<T> extends BaseExpandableListAdapter {

    protected Context context;
    protected List<?> parentList;
    protected HashMap<Integer, List<HashMap<String, Object>>> childData;
    protected int parentItemId;
    protected int childItemId;
    protected Object holder;

    public CommExpandedAdapter(Context context, List<?> parentList,
                               HashMap<Integer, List<HashMap<String, Object>>> childData,
                               int parentItemId, int childItemId) {
        this.context = context;
        this.parentList = parentList;
        this.childData = childData;
        this.parentItemId = parentItemId;
        this.childItemId = childItemId;
    }

    public abstract void setComParent(View convertView);

    public abstract void setCompParentValue(int groupPosition);

    public abstract void setComChild(View convertView);

    public abstract void setCompChildValue(int groupPosition, int childPosition);

    @Override
    public int getGroupCount() {
        return parentList == null ? 0 : parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HashMap<String, Object>> list = childData == null ? null : childData.get(groupPosition);
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag(parentItemId) == null) {
            convertView = LayoutInflater.from(context).inflate(parentItemId, parent, false);
            setComParent(convertView);
            convertView.setTag(parentItemId, holder);
        } else {
            holder = convertView.getTag(parentItemId);
        }
        setCompParentValue(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null || convertView.getTag(childItemId) == null) {
            convertView = LayoutInflater.from(context).inflate(childItemId, parent, false);
            setComChild(convertView);
            convertView.setTag(childItemId, holder);
        } else {
            holder = convertView.getTag(childItemId);
        }
        setCompChildValue(groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
