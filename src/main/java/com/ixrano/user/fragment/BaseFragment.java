/*
 * Abstract base for the app's fragments. It inflates and caches one root view and runs the
 * subclass hooks in a fixed order: getLayoutId and initUI on the first onCreateView only, reBuild
 * on every onResume, and destroyRes in onDestroy. It also provides a helper that opens the login
 * screen, and one shared confirm dialog for the server codes 20025, 20026, 20027 and 20030.
 * showFdmDialog shows that dialog, getContentLayout supplies its message, and doConfirm clears the
 * stored preferences and opens the login screen for those codes.
 */
package com.ixrano.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.activities.login.LoginActivity;
import com.ixrano.user.ui.ConfirmDialog;
import com.ixrano.user.util.PreferenceUtil;

public abstract class BaseFragment extends Fragment implements ConfirmDialog.DialogListener {
    /**
     * Kept for the life of the fragment instance, so the same view is reused when the fragment's
     * view is created again.
     */
    protected View rootView;

    /**
     * Created lazily by showFdmDialog and reused for every later code.
     */
    ConfirmDialog fdmDialog;

    protected abstract int getLayoutId();

    protected abstract void initUI(View v);

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Guarantees initUI, and any first request it sends, runs only once per instance.
        if(null==rootView){
            rootView = inflater.inflate(getLayoutId(), container, false);
            initUI(rootView);
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyRes();
    }

    @Override
    public void onResume() {
        super.onResume();
        reBuild();
    }

    protected abstract void destroyRes();

    protected abstract void reBuild();


    public void go(int index) {

    }
    /**
     * value is passed to LoginActivity as the "value" extra.
     */
    public void startLoginActivity(int value) {
        Intent intent=new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("value",value);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.home_main_last_twoactivity_in,R.anim.home_main_last_twoactivity_out);
    }
    //-------------------------提示框----------------------------
    @Override
    public void doCancel(int index) {
        if (null != fdmDialog) {
            fdmDialog.dismiss();
        }
    }

    @Override
    public void doConfirm(int index) {
        // Only these four codes log the user out; any other index just dismisses the dialog.
        if(index == 20025 || index == 20026
                || index == 20027||index==20030) {
            // Clears every stored preference except the listed keys, so those settings survive the
            // logout.
            PreferenceUtil.clearExcept(new String[]{"GUIDE","PushToken","SOUND","VIBRATE","MESSAGE_OUTINTERRUPTION","CityId"});
            Intent intent=new Intent();
            intent.setClass(getActivity(), LoginActivity.class);
            Bundle bundle=new Bundle();
            bundle.putInt("value",8885);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (null != fdmDialog) {
            fdmDialog.dismiss();
        }
    }

    @Override
    public View getContentLayout(int code) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView tv = new TextView(getActivity());
        tv.setLayoutParams(params);
        if(code == 20026){
            tv.setText("您的登录时间过长了，请重新登录");
        }else if(code == 20027){
            tv.setText("您的账号在别处登录了，请重新登录");
        }else if(code == 20025){
            tv.setText("您暂无权限使用此功能，请重新登录");
        }else if(code == 20030){
            tv.setText("无效用户，请联系客服");
        }

        tv.setTextColor(getResources().getColor(R.color.dialog_textcolor));
        tv.setTextSize(16);

        return tv;
    }

    public void showFdmDialog(int code) {
        try {
            if (null == fdmDialog) {
                fdmDialog = new ConfirmDialog(this.getActivity(), "", "确定", "取消", false);
                fdmDialog.setDialogListener(this);
            }

            // While the dialog is visible, a further code is dropped instead of replacing the
            // current prompt.
            if (fdmDialog.isShowing()) {
                return;
            }

            fdmDialog.setType(code);
            fdmDialog.showDialog();

            // The button labels are changed after the dialog is shown and only for three codes;
            // 20030 keeps the default confirm and cancel labels.
            if(code == 20027 || code == 20026||code == 20025){
                fdmDialog.setTexts("","重新登录",null);
            }
        } catch (Exception e) {
            // Any exception while building or showing the dialog is printed and otherwise ignored.
            e.printStackTrace();
        }

    }
}
