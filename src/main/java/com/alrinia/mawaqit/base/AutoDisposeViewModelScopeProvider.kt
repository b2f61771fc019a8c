package com.alrinia.mawaqit.base

import com.uber.autodispose.ScopeProvider
import io.reactivex.Maybe

/** A [ScopeProvider] for ViewModel that is cleared after delegate.onCleared() is called. */
class AutoDisposeViewModelScopeProvider(

    private val delegate: AutoDisposeViewModelDelegate

) : ScopeProvider {

    /**
     * Builds a new Maybe per request, so each subscription registers its own listener.
     */
    override fun requestScope(): Maybe<*> = AutoDisposeViewModelDelegate.ClearedEventMaybe(delegate)
}
