package it.evvibex.mario.customer.view.home;

import it.evvibex.mario.customer.model.vo.Category;

/**
 * Implemented by the host to receive a category tap from the home tab and the new-request button of my requests.
 */
interface RequestSelectionListener {
    void onCategorySelected(Category category);

    void onNewRequestClicked();
}
