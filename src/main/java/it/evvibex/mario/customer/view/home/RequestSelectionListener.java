package it.evvibex.mario.customer.view.home;

import it.evvibex.mario.customer.model.vo.Category;

/**
 * Implemented by the host to receive a category tap from the home tab and reload requests.
 */
interface RequestSelectionListener {
    void onCategorySelected(Category category);

    void onReloadRequested();
}
