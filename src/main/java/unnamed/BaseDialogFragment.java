package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The app's dialog fragment base. Its subclasses were written against the short names of the
 * androidx Fragment and DialogFragment methods; each short name here is that method.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return E0(inflater, container, savedInstanceState);
    }

    public View E0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        F0();
    }

    public void F0() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        H0();
    }

    public void H0() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Q0();
    }

    public void Q0() {
        super.onPause();
    }

    @Override
    public void onResume() {
        V0();
    }

    public void V0() {
        super.onResume();
    }

    @Override
    public void onStart() {
        X0();
    }

    public void X0() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        d2();
    }

    public void d2() {
        super.dismiss();
    }

    public FragmentActivity s() {
        return getActivity();
    }

    public FragmentActivity A1() {
        return requireActivity();
    }

    public Context B() {
        return getContext();
    }

    public Resources V() {
        return getResources();
    }

    public String b0(int resId) {
        return getString(resId);
    }

    public Bundle z() {
        return getArguments();
    }

    public void K1(Bundle args) {
        setArguments(args);
    }

    public void V1(Intent intent) {
        startActivity(intent);
    }

    public Dialog f2() {
        return getDialog();
    }

    public void m2(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void o2(FragmentManager manager, String tag) {
        show(manager, tag);
    }
}
