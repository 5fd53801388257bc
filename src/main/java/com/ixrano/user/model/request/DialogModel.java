/*
 * Gathers what a dialog needs to render: title, content, yes and no labels, and optional left and
 * right ButtonsModel buttons. It also holds a version string, a value string, several int flags
 * and an optional custom Android View. It is a plain holder with getters and setters. Reference
 * fields stay null, int flags 0 and booleans false until set, so readers must handle those
 * defaults.
 */
package com.ixrano.user.model.request;

import android.view.View;

/**
 * API: DialogModel 对象
 */


public class DialogModel {
    /**
     * Distinct from isClose below. Each has its own accessor pair, isShowClose/setShowClose and
     * isClose/setClose, following the bean pattern for is-prefixed boolean fields.
     */
    private boolean isShowClose;
    private String dialogTitle;
    private String dialogContent;
    private String dialogYes;
    private ButtonsModel btnLeftModel;
    private ButtonsModel btnRightModel;
    private String dialogNO;
    private String app_version;
    /**
     * Stored as an int rather than a boolean, and this class does not restrict the range of
     * is_reload, isCenter or isCustom.
     */
    private int is_reload;
    private String valString;
    private int type;
    private int isCenter;
    /**
     * Holds a live View reference; while this model is reachable, that view and the Context it
     * holds stay reachable too.
     */
    private View custoView;
    private boolean isClose;
    private int isCustom;

    public String getApp_version() {
        return app_version;
    }

    public ButtonsModel getBtnLeftModel() {
        return btnLeftModel;
    }

    public ButtonsModel getBtnRightModel() {
        return btnRightModel;
    }

    public View getCustoView() {
        return custoView;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public String getDialogNO() {
        return dialogNO;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public String getDialogYes() {
        return dialogYes;
    }

    public int getIsCenter() {
        return isCenter;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public int getIs_reload() {
        return is_reload;
    }

    public int getType() {
        return type;
    }

    public String getValString() {
        return valString;
    }

    public boolean isClose() {
        return isClose;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBtnLeftModel(ButtonsModel btnLeftModel) {
        this.btnLeftModel = btnLeftModel;
    }

    public void setBtnRightModel(ButtonsModel btnRightModel) {
        this.btnRightModel = btnRightModel;
    }

    /**
     * The parameter is named close, but the method writes isClose, matching the isClose() getter.
     */
    public void setClose(boolean close) {
        isClose = close;
    }

    public void setCustoView(View custoView) {
        this.custoView = custoView;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public void setDialogNO(String dialogNO) {
        this.dialogNO = dialogNO;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public void setDialogYes(String dialogYes) {
        this.dialogYes = dialogYes;
    }

    public void setIsCenter(int isCenter) {
        this.isCenter = isCenter;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    public void setIs_reload(int is_reload) {
        this.is_reload = is_reload;
    }

    public void setShowClose(boolean showClose) {
        isShowClose = showClose;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValString(String valString) {
        this.valString = valString;
    }
}
