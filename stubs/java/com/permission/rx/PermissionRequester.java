// Stand-in for an RxJava permission requester (working, on the support library and RxJava 1): emits whether all the permissions are granted.
package com.permission.rx;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class PermissionRequester {
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /** Emits true at once when all are granted; otherwise asks, and emits the answer. */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        AskFragment ask = new AskFragment();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(ask, null).commitNow();
        ask.requestPermissions(permissions, 1);
        return ask.result;
    }

    /** Headless fragment that receives the answer (through ActivityCompat.requestPermissions). */
    public static class AskFragment extends Fragment {
        final AsyncSubject<Boolean> result = AsyncSubject.create();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            result.onNext(granted);
            result.onCompleted();
        }
    }
}
