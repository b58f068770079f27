/*
 * Runs an action at once when a stored user has a non-empty mcode. Otherwise it shows a login
 * fragment over the activity and runs the action only after a successful login.
 */
package com.meltenex.yljy.util;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meltenex.base.util.AbStrUtil;
import com.meltenex.yljy.auth.fragment.LoginFrm;
import com.meltenex.yljy.entity.UserInfo;

public class AppLoginCheckUtil {
    /**
     * A fragment instance is reused only while it is not added; otherwise a new one is created.
     * Each call replaces its listener, so only the latest caller is notified.
     */
    private static LoginFrm loginFrm = null;

    public static void loginCheck(FragmentActivity act, final OnToDoInteractionListener todoListener) {
        // The fragment is prepared before the login check, so a new instance may be created even
        // when it is never shown.
        if (loginFrm == null || loginFrm.isAdded()) {
            loginFrm = LoginFrm.newInstance();
        }
        UserInfo userinfo = AppUtils.getCurrentUser(act.getApplicationContext());
        boolean res = userinfo != null && !AbStrUtil.isEmpty(userinfo.getMcode());
        if (res) {

            // Called synchronously, before loginCheck returns.
            todoListener.loginedToDo();
        } else {
            LoginFrm.OnFragmentInteractionListener loginListener = new LoginFrm.OnFragmentInteractionListener() {
                @Override
                public void loginResult(boolean result) {
                    // A failed login does nothing, so the action is dropped.
                    if (result) {
                        todoListener.loginedToDo();
                    }
                }
            };
            loginFrm.setmListener(loginListener);
            FragmentManager manager = act.getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();

            ft.addToBackStack("loginFrm");
            // Added over android.R.id.content and pushed on the back stack, so Back removes it.
            // commitAllowingStateLoss avoids an exception when the activity state is already
            // saved.
            ft.add(android.R.id.content, loginFrm).commitAllowingStateLoss();
        }
    }

    public interface OnToDoInteractionListener {
        void loginedToDo();
    }
}
