/*
 * A DBFlow model row holding a time string and an upload flag, which InflateBean_Table maps to a
 * table keyed on time. The no-argument constructor lets the adapter create instances before
 * filling them from a cursor.
 */
package com.ry.nicenite.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class InflateBean extends BaseModel {
    private String time;
    private boolean isUpload;

    public InflateBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public InflateBean() {
    }
}
