// Stand-in for Android-PickerView's OnItemSelectedListener (com.contrarywind.listener), which no registry
// here serves: told the index a wheel has settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
