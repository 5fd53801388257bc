/*
 * Describes one dialog button by three strings: its action, a parameter string and a title.
 * DialogModel keeps two of these, for a left and a right button.
 */
package com.ixrano.user.model.request;

/**
 * API: ButtonsModel 对象
 */


public class ButtonsModel {

    private String button_action;
    /**
     * One raw string; this class does no parsing or validation of it.
     */
    private String button_params;
    private String button_title;

    public String getButton_action() {
        return button_action;
    }

    public String getButton_params() {
        return button_params;
    }

    public String getButton_title() {
        return button_title;
    }

    public void setButton_action(String button_action) {
        this.button_action = button_action;
    }

    public void setButton_params(String button_params) {
        this.button_params = button_params;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }
}
