// Stand-in for the EasyPhotos library, which no registry here serves: only the members this app calls.
package com.huantansheng.easyphotos.engine;

/**
 * Image loader handed to createAlbum. This stand-in calls nothing of it.
 */
public interface ImageEngine {
}
