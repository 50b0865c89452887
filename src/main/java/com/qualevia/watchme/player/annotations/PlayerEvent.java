/*
 * Marks int fields, locals and parameters that hold player state event codes, retained in class
 * files but not at runtime; value defaults to -1.
 */
package com.qualevia.watchme.player.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 播放器视频播放过程中的一些状态事件类型
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
public @interface PlayerEvent{

    /**
     * 缓冲区开始缓冲数据
     */
    int BUFFERING_START = 701;

    /**
     * 缓冲区结束
     */
    int BUFFERING_END = 702;

    int value() default -1;
}
