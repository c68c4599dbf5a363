/*
 * Wraps a list of MusicBean objects, keeping the list reference it was given in a public field.
 */
package com.ry.nicenite.entity;

import java.util.List;

public class GetMusicListEvent {
    public List<MusicBean> musicBeanList;

    public GetMusicListEvent(List<MusicBean> musicBeanList) {
        this.musicBeanList = musicBeanList;
    }
}
