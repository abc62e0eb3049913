/*
 * Stand-in: the shortened name under which the sources call the support library's Fragment. Each
 * lifecycle method and its short name are one call; every member hands on to the real Fragment.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        r();
    }

    public void r() {
        super.onResume();
    }

    @Override
    public void onPause() {
        s();
    }

    public void s() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        t();
    }

    public void t() {
        super.onDestroy();
    }

    public final FragmentActivity h() {
        return getActivity();
    }

    public Context i() {
        return getContext();
    }

    public View q() {
        return getView();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
