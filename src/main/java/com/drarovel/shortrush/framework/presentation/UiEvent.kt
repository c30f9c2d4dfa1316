package com.drarovel.shortrush.framework.presentation

/** Typed UI actions sent from a Page to its ViewModel. */
interface UiEvent
