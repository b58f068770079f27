// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): asks for permissions through the Activity
// and emits one Permission per name. Names already granted are answered at once; the others are asked
// with Activity.requestPermissions from a headless fragment, whose onRequestPermissionsResult answers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = "RxPermissionsStandIn";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> ask = new ArrayList<>();
                for (String name : permissions) {
                    if (Build.VERSION.SDK_INT < 23
                            || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(name, true, false));
                    } else {
                        ask.add(name);
                    }
                }
                if (ask.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                requestFragment().ask(ask.toArray(new String[0]), emitter);
            }
        });
    }

    private PermissionsFragment requestFragment() {
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that receives the answer to its own permission request. */
    public static class PermissionsFragment extends Fragment {
        private final List<ObservableEmitter<Permission>> waiting = new ArrayList<>();

        void ask(String[] names, ObservableEmitter<Permission> emitter) {
            waiting.add(emitter);
            requestPermissions(names, 42 + waiting.size());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            int index = requestCode - 43;
            if (index < 0 || index >= waiting.size() || waiting.get(index) == null) {
                return;
            }
            ObservableEmitter<Permission> emitter = waiting.get(index);
            waiting.set(index, null);
            for (int i = 0; i < names.length; i++) {
                boolean granted = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(names[i], granted,
                        !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            emitter.onComplete();
        }
    }
}
