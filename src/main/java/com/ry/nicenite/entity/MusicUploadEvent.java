/*
 * Reports upload progress as current and total lengths in ints plus a finished flag, all set at
 * construction.
 */
package com.ry.nicenite.entity;

public class MusicUploadEvent {
    public int totalLen;
    public int curLen;
    public boolean isFinish;

    public MusicUploadEvent(int totalLen, int curLen, boolean isFinish) {
        this.totalLen = totalLen;
        this.curLen = curLen;
        this.isFinish = isFinish;
    }
}
