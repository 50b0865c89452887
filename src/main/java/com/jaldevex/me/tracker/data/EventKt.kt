/*
 * Shared string constants: event names for the Event builders, area values, and the fallbacks
 * those builders store for null arguments. The JvmName puts them in class EventKt, so Java callers
 * reach them as EventKt fields.
 */
@file:JvmName("EventKt")

package com.jaldevex.me.tracker.data

const val EVENT_DOWNLOAD_START = "dlstart"
const val EVENT_DOWNLOAD_END = "dlend"
const val EVENT_PAGE_START = "pagestart"
const val EVENT_PAGE_LOAD_END = "pageloade"
const val EVENT_PAGE_AREA_CLICK = "areaclick"
const val EVENT_PLAYBACK_START = "PlayS"
const val EVENT_PLAYBACK_END = "PlayE"
const val EVENT_PLAYBACK_PAUSE = "PlayPause"
const val EVENT_PLAYBACK_RESUME = "PlayResume"
const val EVENT_PLAYBACK_ERROR = "PlayError"
const val EVENT_PLAYBACK_SWITCH_BITRATE = "PlaySwitchBr"
const val EVENT_START_BY_NOTIFICATION = "startupbynotify"
const val EVENT_VALUE_AREA_MORE = "area_more"
const val EVENT_VALUE_AREA_CHANGE = "area_change"
const val DEFAULT_UNKOWN = "unkown"
/**
 * Empty string that most builders store for missing or null arguments.
 */
const val DEFAULT_NULL_VALUE = ""
const val VALUE_RESULT_SUCCESS = "s"
const val VALUE_RESULT_FAILURE = "f"
