/*
 * Keeps view models by string key. It calls onCleared on a model replaced under the same key, and
 * on every model when the store is cleared.
 */
package com.test;

import java.util.HashMap;

public class ViewModelStore {
    public final HashMap<String, ViewModel> store = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel oldViewModel = this.store.get(key);
        if (oldViewModel != null) {
            // Putting the same instance under its own key again still calls onCleared on it before
            // storing it.
            oldViewModel.onCleared();
        }
        this.store.put(key, viewModel);
    }

    public final ViewModel get(String key) {
        return this.store.get(key);
    }

    public final void clear() {
        for (ViewModel vm : this.store.values()) {
            vm.onCleared();
        }
        this.store.clear();
    }
}
