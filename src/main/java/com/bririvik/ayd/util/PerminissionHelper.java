/*
 * Requests Android runtime permissions through the EsayPermissions library and records denials so
 * that later requests can be throttled. requestPermissionString posts a PerminissionEvent on the
 * default EventBus when every requested permission is granted. On denial it saves a
 * YinSiCheckModel as JSON in AppPreferences, under a key that StringUtil.args2String builds from
 * the requested permissions. requestPermissionStringBy48Hour reads that same key to decide whether
 * to ask again, show a toast or stay silent. Because the key depends on the exact permission array
 * passed, a record is shared only between calls made with the same arguments.
 */
package com.bririvik.ayd.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.google.common.base.Strings;
import com.bririvik.ayd.Event.PerminissionEvent;
import com.bririvik.ayd.model.YinSiCheckModel;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public final class PerminissionHelper {

    /**
     * Asks for a fixed set of storage, camera, location, phone-state and call permissions. A
     * denial only shows a toast, nothing is stored or posted, and the granted callback does
     * nothing.
     */
    public static void requestPermission(Activity activity, final Context context) {

        EsayPermissions.with(activity)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE)
                .request(new OnPermission() {


                    @Override
                    public void noPermission(List<String> denied, boolean never) {

                        if (never) {
                            Toast.makeText(context, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void hasPermission(List<String> granted, boolean all) {


                    }
                });
    }

    public static void requestPermissionString(Activity activity, final Context context, final String... permission) {
        EsayPermissions.with(activity)
                .permission(permission)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissionItem, boolean isAll) {
                        // A partial grant posts nothing, so subscribers hear back only when all
                        // the requested permissions were granted.
                        if (isAll) {
                            PerminissionEvent event = new PerminissionEvent();
                            event.setPermission(permission);
                            EventBus.getDefault().post(event);

                        }
                    }

                    @Override
                    public void noPermission(List<String> deniedList, boolean never) {
                        if (never) {
                            Toast.makeText(context, "被永久拒绝授权，请在系统设置里手动授予权限", Toast.LENGTH_SHORT).show();
                            // Stores the denied list, a permanent flag and the time of denial. A
                            // later denial for the same permission arguments produces the same key
                            // and overwrites this record.
                            YinSiCheckModel yinSiCheckModel=new YinSiCheckModel();
                            yinSiCheckModel.setPermissions(deniedList);
                            yinSiCheckModel.setPerpetual(true);
                            yinSiCheckModel.setTimeStamp(System.currentTimeMillis());
                            new AppPreferences(context).put(StringUtil.args2String(permission),GsonUtils.obj2Str(yinSiCheckModel));
                        } else {
                            Toast.makeText(context, "权限申请被拒绝", Toast.LENGTH_SHORT).show();
                            YinSiCheckModel yinSiCheckModel=new YinSiCheckModel();
                            yinSiCheckModel.setPermissions(deniedList);
                            yinSiCheckModel.setPerpetual(false);
                            yinSiCheckModel.setTimeStamp(System.currentTimeMillis());
                            new AppPreferences(context).put(StringUtil.args2String(permission),GsonUtils.obj2Str(yinSiCheckModel));
                        }
                    }
                });

    }

    public static boolean isHasPermission(Context context, String... permission) {
        return EsayPermissions.isHasPermission(context, permission);
    }
    public static void requestPermissionStringBy48Hour(Activity activity, final Context context, final String... permission){

        // The empty default means no denial has been recorded for this permission set, which leads
        // straight to a fresh request.
        String modelStr = new AppPreferences(context).getString(StringUtil.args2String(permission),"");
        String [] locationPremission={Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
        if(!Strings.isNullOrEmpty(modelStr)){
            YinSiCheckModel model  = GsonUtils.json2Obj(modelStr,YinSiCheckModel.class);
            // A permanent denial never leads to a new request here; the user is only told to grant
            // the permission in system settings.
            if(model.isPerpetual()){
                Toast.makeText(context, "被永久拒绝授权，请在系统设置里手动授予权限", Toast.LENGTH_SHORT).show();
            }else{
                // The division is integer division and truncates to whole hours. For example, a
                // denial 47.9 hours ago gives 47, so no request is made until the full 48 hours
                // have passed.
                long current = System.currentTimeMillis();
                // Ask again only once 48 hours have passed since the last denial
                if((current-model.getTimeStamp())/(1000*60*60)>=48){
                    // If this new request is denied again, the stored timestamp is overwritten,
                    // which restarts the 48-hour wait.
                    requestPermissionString(activity,context,permission);
                }else{
                    // No reminder toast for the location permission pair
                    if (!StringUtil.args2String(locationPremission).equals(StringUtil.args2String(permission))) {
                        Toast.makeText(context, "您已拒绝授权，请在系统设置里手动授予权限", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else {
            requestPermissionString(activity,context,permission);
        }
    }
}
