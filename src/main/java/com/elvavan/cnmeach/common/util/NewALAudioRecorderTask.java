/*
 * Records audio with one of two recorders, chosen when the object is built: ALAudioRecorder, or
 * AdtsMixRecoder when AAC was requested. start and stop are synchronized and guarded by the
 * recording flag. release tears down both recorders. The output path comes from whichever recorder
 * was used.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.util.audio.record.ALAudioRecordTask;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsMixRecoder;

import java.io.File;

@SuppressWarnings("UnusedDeclaration")
public class NewALAudioRecorderTask {
	private ALAudioRecorder recorder;
	private Context context;
	private String fileName;
	private String outputDir;
	private AdtsMixRecoder aacRecorder;
	private String outputPath;
	private final int sessionId = -1;
	private int maxDuration = -1;
	public boolean isForAac;

	public NewALAudioRecorderTask(Context context, int maxDuration, String outputDir, String fileName) {
		// The flag is read once here, so later changes to it do not affect this instance.
		this.isForAac = ALAudioRecordTask.isRecordingAacRequest;
		this.context = context;
		this.maxDuration = maxDuration;
		this.outputDir = outputDir;
		this.fileName = fileName;
	}

	private boolean recording = false;
	
	public boolean isRecording() {
		return recording;
	}

	public synchronized void start(AudioRecorderListener callback) {
		if(context == null) return;
		if(recording) return;

		// A recorder left over from an earlier run is released before a new one is created.
		if(recorder != null) release();
		if(!isForAac){
			recorder = new ALAudioRecorder(context, outputDir, fileName, maxDuration, callback);
			recorder.startRecording();
		}else{
			if(TextUtils.isEmpty(fileName)){
				// The generated name is kept in fileName, so later starts reuse the same name and
				// output path.
				fileName = "aac_" + System.currentTimeMillis() * 3;
			}
			// The directory and name are joined without a separator, so outputDir must already end
			// with one.
			outputPath = outputDir + fileName;
			aacRecorder = new AdtsMixRecoder(outputPath,callback);
			aacRecorder.setMaxDuration(maxDuration);
			aacRecorder.startWorking();
		}
		recording = true;
	}

	public synchronized void stop(){
		if(!recording) return;

		if(recorder != null) recorder.stopRecording();
		if(aacRecorder != null) aacRecorder.stopWorking();
		recording = false;
	}

	public void release(){
		if(recorder != null) recorder.release();
		recorder = null;
		if(aacRecorder != null){
			aacRecorder.stopWorking();
			aacRecorder = null;
		}
	}

	public String getOutPutPath(){
		if(recorder == null && aacRecorder == null) return "";
		if(isForAac) return outputPath;
		return recorder.getOutputPath();
	}
	
	public File getOutPutFile(){
		String filePath = getOutPutPath();
		if(TextUtils.isEmpty(filePath)) return null;
		return new File(filePath);
	}
}
