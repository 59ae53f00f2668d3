package ug;

import t00.KeepImpl;

/**
 * Contract for reporting whether the system microphone is currently occupied by something else.
 */
@KeepImpl
public interface WakeSupport {

    /**
     * 判断此系统的麦克风是否被占用
     * 
     * @return true 是, false 否
     */
    boolean isMicBlocked();
    

}
