/*
 * Base fragment with shortcuts for short toasts, by resource id or text, and for starting an
 * activity from the host activity, optionally with extras from a Bundle.
 */
package com.valvolor.gps.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class BaseToolFragment extends Fragment {
    protected void showMsg(int msg) {
        // The int overload treats msg as a string resource id.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMsg(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void jumpActivity(Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    public void jumpActivity(Class activity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
