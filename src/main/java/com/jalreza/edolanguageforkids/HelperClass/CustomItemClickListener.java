/*
 * Callback for a click on an item at a given position.
 */
package com.jalreza.edolanguageforkids.HelperClass;

import android.view.View;

public interface CustomItemClickListener {
    /**
     * Receives the clicked view and its position index.
     */
    public void onItemClick(View v, int position);
}
