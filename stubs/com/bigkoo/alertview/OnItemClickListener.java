// Stand-in for the AlertView library's OnItemClickListener: told which button of an AlertView was tapped.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /** o is the AlertView; position is the button index (see AlertView). */
    void onItemClick(Object o, int position);
}
