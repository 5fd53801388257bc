/*
 * Shows an app update prompt as a DialogFragment: a title with the new version, a text body, an
 * update button that closes the dialog and starts a DownloadDialog on the model's URL, and a close
 * icon. When the model's is_reload is 1 the close icon is hidden and the back key is swallowed, so
 * only the update button leaves the dialog. The model is given through setModel before showing;
 * onSaveInstanceState writes its four fields and onCreateDialog reads them back when the fragment
 * is recreated, and onStart sizes the window.
 */
package com.ixrano.user.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrano.user.R;
import com.ixrano.user.model.request.DialogModel;
import com.ixrano.user.util.DensityUtil;
import com.ixrano.user.util.update.DownloadDialog;

public class UpdateAppDialog extends DialogFragment {
    private DialogModel model;
    public static UpdateAppDialog newInstance(){
        return new UpdateAppDialog();
    }
    /**
     * A null model is ignored, keeping any model set before.
     */
    public void setModel(DialogModel model) {
        if (model == null) {
            return;
        }
        this.model = model;
    }
    public UpdateAppDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated by the system (e.g. on rotation): the model saved below comes back.
        if (model == null && savedInstanceState != null && savedInstanceState.containsKey("is_reload")) {
            model = new DialogModel();
            model.setIs_reload(savedInstanceState.getInt("is_reload"));
            model.setApp_version(savedInstanceState.getString("app_version"));
            model.setDialogContent(savedInstanceState.getString("content"));
            model.setValString(savedInstanceState.getString("url"));
        }
        Dialog dialog = new Dialog(getActivity(), R.style.mydialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not close the dialog; closing goes through the buttons or, when the
        // upgrade is not forced, the back key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_update_app, null, false);
        LinearLayout content=(LinearLayout)view.findViewById(R.id.content);
        ImageView chacha=(ImageView) view.findViewById(R.id.chacha);
        if(null!=model&&model.getIs_reload()==1){//is_reload为1时强制升级
            chacha.setVisibility(View.GONE);
            //设置返回键失效
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes both the press and the release of back; other keys
                    // get default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }else{
            chacha.setVisibility(View.VISIBLE);
        }
        Button updateBtn = (Button) view.findViewById(R.id.update_btn);
        TextView title=(TextView) view.findViewById(R.id.title);
        if(null!=model){
            title.setText("立即升级V"+model.getApp_version());
        }
        // The body text view comes from its own layout and is added into the content container.
        TextView textView = (TextView)LayoutInflater.from(getActivity()).inflate(R.layout.view_update_app,null);
        if(null!=model){
            textView.setText(""+model.getDialogContent());
        }
        content.addView(textView);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a model or once the fragment is no longer attached to an
                // activity.
                if(model==null||getActivity()==null){
                    return;
                }
                // dismissAllowingStateLoss lets the dialog close even after the activity state has
                // been saved.
                dismissAllowingStateLoss();
            	new DownloadDialog(getActivity()).download(model.getValString());
            }
        });
        chacha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        return view;


    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (model != null) {
            outState.putInt("is_reload", model.getIs_reload());
            outState.putString("app_version", model.getApp_version());
            outState.putString("content", model.getDialogContent());
            outState.putString("url", model.getValString());
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 85% of the screen, e.g. 918 pixels on a 1080-pixel-wide screen, and height
            // is a fixed 350 dp converted to pixels.
            window.setLayout((int) (dm.widthPixels * 0.85), DensityUtil.dp2px(getActivity(),350));//dialog宽度
        }


    }
}
