/*
 * Click callback receiving the clicked View, an item of type T and an int.
 */
package it.evvibex.mario.customer.callbacks;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(View view, T response, int number);
}
