package com.meltenex.yljy.startNew.cityfreight.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meltenex.yljy.bean.Friend;
import com.meltenex.yljy.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book over the screen: tapping a contact hands its number and name to the
 * listener and closes the list.
 */
public class PhoneContactsFrm extends Fragment {

    public interface OnFragmentListenter {
        void selectPhone(String tel, String telName);
    }

    private OnFragmentListenter listenter;

    public static PhoneContactsFrm newIntance(OnFragmentListenter listenter) {
        PhoneContactsFrm frm = new PhoneContactsFrm();
        frm.listenter = listenter;
        return frm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Friend> contacts = AppUtils.getContacts(getActivity());
        List<String> rows = new ArrayList<>();
        for (Friend f : contacts) {
            rows.add(f.getName() + "  " + f.getPhone());
        }
        ListView listView = new ListView(getActivity());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Friend f = contacts.get(position);
                if (listenter != null) {
                    listenter.selectPhone(f.getPhone(), f.getName());
                }
                getFragmentManager().popBackStack();
            }
        });
        return listView;
    }
}
