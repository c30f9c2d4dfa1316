/*
 * Lists the two video container kinds an item may declare.
 */
package com.drarovel.shortrush.framework.player

enum class VideoFormat { Mp4, Hls }
