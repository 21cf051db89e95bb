// Stand-in for the EasyPhotos library, which no registry here serves: only the members this app calls.
package com.huantansheng.easyphotos.models.album.entity;

/**
 * One picked image; path is its file path.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
