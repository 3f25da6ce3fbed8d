// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): the listener told when the
// current option changes (here: just before a choice is reported).
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
