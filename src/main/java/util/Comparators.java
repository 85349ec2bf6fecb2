/*
 * Orderings for category lists.
 */
package util;

import com.norrerex.dailyprayer.main.data.models.CategoryData;

import java.util.Comparator;

public class Comparators {

    /** By title, ignoring case. */
    public static class CategoryComparator implements Comparator<CategoryData> {
        @Override
        public int compare(CategoryData first, CategoryData second) {
            // Case is ignored, so "prayer for Peace" and "Prayer for Peace" compare as equal; a
            // null title throws.
            return first.getTitle().compareToIgnoreCase(second.getTitle());
        }
    }
}
