/*
 * Title bar fragment whose left and right views forward clicks to the hosting activity. The
 * activity must implement OnFragmentInteractionListener, which onAttach enforces by throwing. A
 * left click notifies the activity and then pops the activity's support back stack. The view
 * getters return null until onCreateView has bound them. onDetach clears the listener so that
 * later clicks do nothing.
 */
package com.meltenex.yljy.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltenex.yljy.R;

public class AbTitleBarFragment extends Fragment {

    private TextView leftBtnView;
    private TextView titleView;
    private TextView rightView;
    private RelativeLayout titleBarLayout;

    private OnFragmentInteractionListener mListener;

    public AbTitleBarFragment() {
        // Required empty public constructor
    }


    public static AbTitleBarFragment newInstance() {
        return new AbTitleBarFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ab_base_fragment_title_bar, container, false);
        // Binds the view fields, so the getters below return null before this point.
        initCommentView(view);
        return view;
    }

    private void initCommentView(View view) {
        titleBarLayout = (RelativeLayout) view.findViewById(R.id.titleBarLayout);
        leftBtnView = (TextView) view.findViewById(R.id.leftBtnView);
        titleView = (TextView) view.findViewById(R.id.titleView);
        rightView = (TextView) view.findViewById(R.id.rightView);
        leftBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the callback and the back-stack pop depend on the listener. After onDetach,
                // the left button does nothing at all.
                if (mListener != null) {
                    mListener.onLeftBtnClick();
                    // The pop runs after the activity's callback, so the callback still sees the
                    // current back stack.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRightBtnClick();
                }
            }
        });
    }


    /**
     * Casting the host here ties the fragment to one activity type. Attaching to an activity that
     * lacks the interface throws a RuntimeException naming it.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public TextView getLeftBtnView() {
        return leftBtnView;
    }

    /**
     * Only the field is replaced. The click handler stays on the inflated view, and the new view
     * gets no handler or layout position.
     */
    public void setLeftBtnView(TextView leftBtnView) {
        this.leftBtnView = leftBtnView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public void setRightView(TextView rightView) {
        this.rightView = rightView;
    }

    public RelativeLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public void setTitleBarLayout(RelativeLayout titleBarLayout) {
        this.titleBarLayout = titleBarLayout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops clicks from calling into a detached activity.
        mListener = null;
    }

    /**
     * Must be implemented by the activity that hosts this fragment;
     * receives the title bar's left and right button clicks.
     */
    public interface OnFragmentInteractionListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }
}
