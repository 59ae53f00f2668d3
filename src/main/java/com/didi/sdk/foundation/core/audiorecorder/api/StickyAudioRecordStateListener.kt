package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 粘性的录音状态监听
 */
interface StickyAudioRecordStateListener : AudioRecordStateListener
