package com.calmemex.dyjtgcs.activity.xunjian.beans;

/**
 * One photo waiting to be uploaded: its local path and the index of the item it belongs to.
 */
public class TijiaoImageBeans {

    private String path;
    /**
     * The index into the item list. There are no setters, so it is fixed once queued.
     */
    private int position;

    public TijiaoImageBeans(String path, int position) {
        this.path = path;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }
}
