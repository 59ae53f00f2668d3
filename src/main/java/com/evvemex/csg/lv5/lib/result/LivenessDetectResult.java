/*
 * Holds detection status values as a Serializable bean whose fields are all primitives or Strings,
 * each with a plain getter and setter. The values are step, action index and count, selected
 * action, timeout, failure type, quality result, detect time and result, two progress floats, a
 * video-record flag and two text fields. Apart from currentSetp, every field starts at the Java
 * default of 0, 0.0, false or null.
 */
package com.evvemex.csg.lv5.lib.result;

import java.io.Serializable;

public class LivenessDetectResult implements Serializable {
   private int currentActionIndex;
   private long actionTimeout;
   private int actionCount;
   /**
    * Starts at -1 rather than 0, so a result whose step was never set does not read as step 0.
    */
   private int currentSetp = -1;
   private int actionFailType;
   private int qualityResult;
   private int seletedAction;
   private long detectTime;
   private int detectResult;
   /**
    * Stays null until its setter runs, as actionStepDetailInfo does, so code that reads either
    * String must handle null.
    */
   private String failedFaceQualityInfo;
   private float progress;
   private float moveProgress;
   private boolean doActionVideoRecord;
   private String actionStepDetailInfo;

   public int getActionCount() {
      return this.actionCount;
   }

   public int getActionFailType() {
      return this.actionFailType;
   }

   public String getActionStepDetailInfo() {
      return this.actionStepDetailInfo;
   }

   public long getActionTimeout() {
      return this.actionTimeout;
   }

   public int getCurrentActionIndex() {
      return this.currentActionIndex;
   }

   public int getCurrentSetp() {
      return this.currentSetp;
   }

   public int getDetectResult() {
      return this.detectResult;
   }

   public long getDetectTime() {
      return this.detectTime;
   }

   public String getFailedFaceQualityInfo() {
      return this.failedFaceQualityInfo;
   }

   public float getMoveProgress() {
      return this.moveProgress;
   }

   public float getProgress() {
      return this.progress;
   }

   public int getQualityResult() {
      return this.qualityResult;
   }

   public int getSeletedAction() {
      return this.seletedAction;
   }

   public boolean isDoActionVideoRecord() {
      return this.doActionVideoRecord;
   }

   /**
    * None of the setters checks its input, so any value, whether negative, zero or out of range,
    * is stored and later returned exactly as given.
    */
   public void setActionCount(int actionCount) {
      this.actionCount = actionCount;
   }

   public void setActionFailType(int actionFailType) {
      this.actionFailType = actionFailType;
   }

   public void setActionStepDetailInfo(String actionStepDetailInfo) {
      this.actionStepDetailInfo = actionStepDetailInfo;
   }

   public void setActionTimeout(long actionTimeout) {
      this.actionTimeout = actionTimeout;
   }

   public void setCurrentActionIndex(int currentActionIndex) {
      this.currentActionIndex = currentActionIndex;
   }

   public void setCurrentSetp(int currentSetp) {
      this.currentSetp = currentSetp;
   }

   public void setDetectResult(int detectResult) {
      this.detectResult = detectResult;
   }

   public void setDetectTime(long detectTime) {
      this.detectTime = detectTime;
   }

   public void setDoActionVideoRecord(boolean doActionVideoRecord) {
      this.doActionVideoRecord = doActionVideoRecord;
   }

   public void setFailedFaceQualityInfo(String failedFaceQualityInfo) {
      this.failedFaceQualityInfo = failedFaceQualityInfo;
   }

   public void setMoveProgress(float moveProgress) {
      this.moveProgress = moveProgress;
   }

   public void setProgress(float progress) {
      this.progress = progress;
   }

   public void setQualityResult(int qualityResult) {
      this.qualityResult = qualityResult;
   }

   public void setSeletedAction(int seletedAction) {
      this.seletedAction = seletedAction;
   }

   /**
    * Prints ten of the fourteen fields on one line; failedFaceQualityInfo, moveProgress,
    * doActionVideoRecord and actionStepDetailInfo are left out, so logs built from this never show
    * them.
    */
   @Override
   public String toString() {
      return "LivenessDetectResult{currentSetp=" + this.currentSetp + ", qualityResult=" + this.qualityResult + ", currentActionIndex=" + this.currentActionIndex + ", seletedAction=" + this.seletedAction + ", actionTimeout=" + this.actionTimeout + ", actionCount=" + this.actionCount + ", detectTime=" + this.detectTime + ", detectResult=" + this.detectResult + ", actionFailType=" + this.actionFailType + ", progress=" + this.progress + '}';
   }
}
