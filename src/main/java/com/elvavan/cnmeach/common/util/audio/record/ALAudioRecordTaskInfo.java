/*
 * Holds the record popup window and the views inside it, so ALAudioRecordTask can wire and update
 * them through getters. Each view has a plain getter and setter. The text helpers write into views
 * that must already have been set, and getSecondInfo and getPrice return the same view.
 */
package com.elvavan.cnmeach.common.util.audio.record;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.common.view.FamousIconHelper;

import java.io.Serializable;

public class ALAudioRecordTaskInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form's version the same across builds.
     */
    private static final long serialVersionUID = 1293381622151616769L;
    private PopupWindow mWindow;
    /**
     * Views that the task attaches click and touch listeners to; any of them may stay null, and
     * the task checks each before wiring.
     */
    private View press_to_recall, play, press_to_save, icon_close, press_to_talk;
    private View rec_layout;
    private ProgressBar recording_beat;
    private TextView record_time, price, negative_button,  postive_button;

    public PopupWindow getWindow() {
        return mWindow;
    }
    public void setWindow(PopupWindow w) {
        this.mWindow = w;
    }
    public View getPressToRecallView() {
        return press_to_recall;
    }
    public void setPressToRecallView(View view) {
        this.press_to_recall = view;
    }
    public View getPlayView() {
        return play;
    }
    public void setPlayView(View view) {
        this.play = view;
    }
    public View getPressToSaveView() {
        return press_to_save;
    }
    public void setPressToSaveView(View view) {
        this.press_to_save = view;
    }
    public View getPressToTalkView() {
        return press_to_talk;
    }
    public void setPressToTalkView(View view) {
        this.press_to_talk = view;
    }
    public View getCloseIconView() {
        return icon_close;
    }
    public void setCloseIconView(View view) {
        this.icon_close = view;
    }
    public ProgressBar getRecordingBeatView() {
        return recording_beat;
    }
    public void setRecordingBeatView(ProgressBar view) {
        this.recording_beat = view;
    }
    public TextView getRecordTimeView() {
        return record_time;
    }
    public void setRecordTimeView(TextView view) {
        this.record_time = view;
    }
    /**
     * The task shows and hides this layout as a whole: shown after a long enough recording, hidden
     * again by resetView.
     */
    public void setSaveButtonLayout(View layout){
        this.rec_layout = layout;
    }
    public View getSaveButtonLayout(){
        return rec_layout;
    }
    /**
     * Requires setPrice first. It sets the text and then lets FamousIconHelper act on the same
     * view.
     */
    public void setSecondInfo(String info){
        price.setText(info);
        FamousIconHelper.applyTo(this.price);
    }
    public TextView getSecondInfo(){
        return price;
    }
    /**
     * Requires setPostive_button first. getPostiveButtonName returns the view itself, not its
     * text.
     */
    public void setPostiveButtonName(String btnName){
        postive_button.setText(btnName);
    }
    public TextView getPostiveButtonName(){
        return postive_button;
    }
    /**
     * Requires setNegative_button first.
     */
    public void setNegativeButtonName(String btnName){
        negative_button.setText(btnName);
    }
    public TextView getPrice() {
        return price;
    }
    public void setPrice(TextView price) {
        this.price = price;
    }
    public TextView getNegative_button() {
        return negative_button;
    }
    public void setNegative_button(TextView negative_button) {
        this.negative_button = negative_button;
    }
    public TextView getPostive_button() {
        return postive_button;
    }
    public void setPostive_button(TextView postive_button) {
        this.postive_button = postive_button;
    }
}
