/*
 * String constants naming resource kinds for download tasks. FileDownloadTask stores one and
 * reports it as resource_type in CDN stats, and ExportVideoTask reports VIDEO_DOWNLOAD.
 */
package com.kwai.video.ksvodplayerkit.downloader;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With source retention, the StringDef check exists only for lint at compile time. At runtime
 * callers pass plain strings, and any value is accepted.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({ResourceType.ATLAS_PHOTO, ResourceType.EMOJI, ResourceType.FILTER,
        ResourceType.FLUTTER, ResourceType.HIAI_MAGIC_EMOJI_TRACK_DATA, ResourceType.HUAWEI_HIAI,
        ResourceType.IMAGE, ResourceType.KTV_SONG_PHOTO, ResourceType.KUAISHAN_TEMPLATE,
        ResourceType.LIVE_BACKGROUND_MUSIC, ResourceType.LIVE_KTV_MUSIC, ResourceType.LONG_PHOTO,
        ResourceType.MAGIC_EMOJI_TRACK_DATA, ResourceType.MAGIC_FACE, ResourceType.MAGIC_GIFT,
        ResourceType.MAKE_UP, ResourceType.MOMENT_PHOTO, ResourceType.MUSIC,
        ResourceType.MUSIC_BEAT_EFFECT, ResourceType.OFFLINE_CACHE, ResourceType.PATCH,
        ResourceType.PREFETCH_VIDEO, ResourceType.PREFETCH_VIDEO_PCTR, ResourceType.SINGLE_PHOTO,
        ResourceType.SUBTITLE, ResourceType.THEME, ResourceType.VIDEO_SCENE, ResourceType.VIDEO,
        ResourceType.VIDEO_DOWNLOAD, ResourceType.UNKNOWN})
public @interface ResourceType {
    // Each value equals its constant's name, except UNKNOWN.
    String ATLAS_PHOTO = "ATLAS_PHOTO";
    String EMOJI = "EMOJI";
    String FILTER = "FILTER";
    String FLUTTER = "FLUTTER";
    String HIAI_MAGIC_EMOJI_TRACK_DATA = "HIAI_MAGIC_EMOJI_TRACK_DATA";
    String HUAWEI_HIAI = "HUAWEI_HIAI";
    String IMAGE = "IMAGE";
    String KTV_SONG_PHOTO = "KTV_SONG_PHOTO";
    String KUAISHAN_TEMPLATE = "KUAISHAN_TEMPLATE";
    String LIVE_BACKGROUND_MUSIC = "LIVE_BACKGROUND_MUSIC";
    String LIVE_KTV_MUSIC = "LIVE_KTV_MUSIC";
    String LONG_PHOTO = "LONG_PHOTO";
    String MAGIC_EMOJI_TRACK_DATA = "MAGIC_EMOJI_TRACK_DATA";
    String MAGIC_FACE = "MAGIC_FACE";
    String MAGIC_GIFT = "MAGIC_GIFT";
    String MAKE_UP = "MAKE_UP";
    String MOMENT_PHOTO = "MOMENT_PHOTO";
    String MUSIC = "MUSIC";
    String MUSIC_BEAT_EFFECT = "MUSIC_BEAT_EFFECT";
    String OFFLINE_CACHE = "OFFLINE_CACHE";
    String PATCH = "PATCH";
    String PREFETCH_VIDEO = "PREFETCH_VIDEO";
    String PREFETCH_VIDEO_PCTR = "PREFETCH_VIDEO_PCTR";
    String SINGLE_PHOTO = "SINGLE_PHOTO";
    String SUBTITLE = "SUBTITLE";
    String THEME = "THEME";
    String VIDEO_SCENE = "VIDEO_SCENE";
    String VIDEO = "VIDEO";
    String VIDEO_DOWNLOAD = "VIDEO_DOWNLOAD";
    // This value is "UNKNOWN1", which differs from LoadSource.UNKNOWN's "UNKNOWN". Code that
    // compares strings must use the constant rather than the literal name.
    String UNKNOWN = "UNKNOWN1";
}
