/*
 * Asks the server for the latest app version as soon as it is constructed. When the returned
 * version differs from the installed one, it shows an update dialog. The parsed response is also
 * saved under the ISRELOAD preference. In mode 1 a toast reports that the app is already up to
 * date, and failures are ignored.
 */
package com.ixrano.user.util.update;

import android.app.Activity;
import android.app.FragmentTransaction;

import com.ixrano.user.callback.ResultCallback;
import com.ixrano.user.dialog.UpdateAppDialog;
import com.ixrano.user.model.CusModel;
import com.ixrano.user.model.request.DialogModel;
import com.ixrano.user.model.request.UpdateAppReq;
import com.ixrano.user.model.response.UpdateAppRes;
import com.ixrano.user.network.CusModelCallback;
import com.ixrano.user.network.HttpClient;
import com.ixrano.user.util.ApiRequestParams;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.JsonUtil;
import com.ixrano.user.util.PreferenceUtil;
import com.ixrano.user.util.ToastUtil;

/**
 * 检查app版本更新
 * 
 */
public class UpdateChecker implements ResultCallback {

	private UpdateAppRes appInfo;
	/**
	 * 设置方式
	 * 1-提示最新版
	 */
	private int mode = 0;
	
	UpdateAppDialog updateDialog;
	
	private Activity activity;
	public UpdateChecker(Activity activity,int mode) {
		super();
		this.activity = activity;
		this.mode = mode;
		String appVersion = DensityUtil.getVersionName(activity);
		UpdateAppReq req = new UpdateAppReq(ApiRequestParams.appType, appVersion);
		// version.get serves both as the callback tag and as the request name; the reply arrives
		// in success or fail.
		HttpClient.getInstance().postRequest(new CusModelCallback( this , "version.get") , req , "version.get");
	}
	
	@Override
	public void fail(CusModel model, String tag) {
	}

	@Override
	public void success(CusModel model, String tag) {
		if(activity == null)
			return;
		// If parsing fails, an empty string is stored, so ISRELOAD never keeps an older response.
		appInfo = JsonUtil.fromJson(model.getData().toString(), UpdateAppRes.class);
		if(appInfo == null){
			PreferenceUtil.putObject(activity, "ISRELOAD", "");
			return;
		}

		PreferenceUtil.putObject(activity, "ISRELOAD", appInfo);
		String appVersion = DensityUtil.getVersionName(activity);

	    // Any string difference counts, not only a higher number; for example, server 1.9 against
	    // installed 2.0 also shows the dialog.
	    if(appInfo.getApp_version() != null && !appVersion.equals(appInfo.getApp_version())){
	    	DialogModel dialogModel = new DialogModel();
    		// A value of 1 gives only a confirm button and sets is_reload to 1, and 2 adds a
    		// cancel button; any other value sets neither button text.
    		if("1".equals(appInfo.getIs_reload())){
    			dialogModel.setDialogYes("确定");
    			dialogModel.setIs_reload(1);
    		}else if("2".equals(appInfo.getIs_reload())){
    			dialogModel.setDialogNO("取消");
    			dialogModel.setDialogYes("确定");
    		}
    		dialogModel.setDialogContent(appInfo.getDescription());
    		dialogModel.setType(9999);
    		dialogModel.setApp_version(appInfo.getApp_version());
    		dialogModel.setIsCenter(1);
    		// The file field of the response is passed on to the dialog as valString.
    		dialogModel.setValString(appInfo.getFile());


			if (dialogModel != null && activity != null) {
				FragmentTransaction transaction = activity.getFragmentManager()
						.beginTransaction();//获取FragmentTransaction实例

				updateDialog = UpdateAppDialog
						.newInstance();
				updateDialog.setModel(dialogModel);
				transaction.add(updateDialog, "updateAppDialog");
				// Allowing state loss keeps the commit from throwing if the activity has already
				// saved its state.
				transaction.commitAllowingStateLoss();
				transaction.show(updateDialog);
			}
	    }else{
	    	// Any mode other than 1 stays silent when the app is already up to date.
	    	if(mode == 1)
		    	ToastUtil.showShortApp("目前已是最新版");
	    }	
	}

}
