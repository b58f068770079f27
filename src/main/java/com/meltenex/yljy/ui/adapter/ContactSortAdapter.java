package com.meltenex.yljy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltenex.yljy.R;
import com.meltenex.yljy.bean.Friend;

import java.util.List;

/**
 * The phone contacts list, sorted by letter: the first row of each letter shows the letter; a
 * contact who has joined shows 查看, the others 邀请.
 */
public class ContactSortAdapter extends BaseAdapter implements SectionIndexer {

    private List<Friend> list;
    private final Context mContext;

    public ContactSortAdapter(Context mContext, List<Friend> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<Friend> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.contacts_list_item, parent, false);
        }
        Friend friend = list.get(position);
        TextView letterView = (TextView) view.findViewById(R.id.catalog);
        if (friend.getSortLetters() != null && position == getPositionForSection(getSectionForPosition(position))) {
            letterView.setVisibility(View.VISIBLE);
            letterView.setText(friend.getSortLetters());
        } else {
            letterView.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.title)).setText(friend.getName());
        ((TextView) view.findViewById(R.id.phoneView)).setText(friend.getPhone());
        ((TextView) view.findViewById(R.id.stateView)).setText(friend.getIsIn() == 1 ? "查看" : "邀请");
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null ? '#' : letters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = list.get(i).getSortLetters();
            if (letters != null && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
