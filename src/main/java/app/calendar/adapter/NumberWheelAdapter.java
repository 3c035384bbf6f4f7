/*
 * Maps wheel positions to consecutive integers by offsetting from min, without storing any list.
 */
package app.calendar.adapter;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Wheel items for the whole numbers from min to max, both included.
 */
public class NumberWheelAdapter implements WheelAdapter<Integer> {
    private final int min;
    private final int max;

    public NumberWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        // Both ends are included, so min 1 and max 12 give 12 items.
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        // An index outside 0..count-1 yields null instead of a number out of range.
        if (index >= 0 && index < getItemsCount()) {
            return min + index;
        }
        return null;
    }
}
