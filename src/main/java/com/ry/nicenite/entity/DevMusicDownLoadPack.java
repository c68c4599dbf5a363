/*
 * Pairs an integer pack id with a byte array; both are public and set in the constructor.
 */
package com.ry.nicenite.entity;

public class DevMusicDownLoadPack {
    public int      pack_id;
    public byte[]   bytes;

    public DevMusicDownLoadPack(final int pack_id,final byte[] bytes){
        this.pack_id=pack_id;
        this.bytes=bytes;
    }
}
