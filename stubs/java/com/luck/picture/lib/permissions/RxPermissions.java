// Stand-in for PictureSelector 2.x (com.luck.picture.lib.permissions): asks for permissions and emits
// once whether all were granted (asking goes through the EsayPermissions stand-in).
package com.luck.picture.lib.permissions;

import android.app.Activity;

import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                EsayPermissions.with(activity).permission(permissions).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
