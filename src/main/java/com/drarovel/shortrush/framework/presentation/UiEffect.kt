package com.drarovel.shortrush.framework.presentation

/** Single-shot work emitted by a ViewModel. */
interface UiEffect
