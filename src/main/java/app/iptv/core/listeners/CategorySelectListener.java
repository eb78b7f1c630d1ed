/*
 * Declares one callback, fired with the Category the user picked.
 */
package app.iptv.core.listeners;

import com.brilelin.iptv.models.Category;

public interface CategorySelectListener {

    void onCategorySelected(Category category);
}
