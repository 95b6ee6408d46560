package vn.solvonix.core.common.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener that does nothing; override only what is needed.
 */
public class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Left empty as well, so a subclass that only handles selections needs nothing here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
