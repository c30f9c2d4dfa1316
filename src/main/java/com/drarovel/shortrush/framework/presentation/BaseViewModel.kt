/*
 * Gives each page ViewModel one StateFlow of immutable state, which it changes through atomic
 * transforms, and a buffered channel of one-time effects. A Page sends typed events to onEvent,
 * and the ViewModel launches work in viewModelScope.
 */
package com.drarovel.shortrush.framework.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Keeps one immutable page state graph, typed actions, and separate one-time effects. */
abstract class BaseViewModel<S : UiState, E : UiEvent, F : UiEffect>(initialState: S) : ViewModel() {
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<S> = mutableState.asStateFlow()

    private val effects = Channel<F>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to only one collector, so effects are not replayed or
     * shared.
     */
    val effect: Flow<F> = effects.receiveAsFlow()

    abstract fun onEvent(event: E)

    /**
     * update retries on contention, so the transform may run more than once and should be pure.
     */
    protected fun updateState(transform: S.() -> S) = mutableState.update(transform)
    /**
     * Suspends once the buffer is full until a collector receives.
     */
    protected suspend fun emitEffect(effect: F) = effects.send(effect)
    protected fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(block = block)

    override fun onCleared() {
        // Closing completes the effect flow, and later sends throw.
        effects.close()
        super.onCleared()
    }
}
