/*
 * Base fragment offering the same loading-dialog and navigation helpers as BaseActivity, plus
 * attach-state tracking and analytics lifecycle hooks. The helpers use mFragmentActivity, captured
 * in onCreateView, so they need the view to have been created first. Each tracked lifecycle
 * override calls super before forwarding the event to the auto-track helper.
 */
package com.brarilin.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarilin.framework.dialog.CommonLoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseFragment extends Fragment {
    /**
     * Null until onCreateView runs; goActivity and creatTeLoading use it as the context and as the
     * activity to finish.
     */
    public FragmentActivity mFragmentActivity;
    /**
     * True after onDetach and false again after onAttach.
     */
    public boolean isDetach;
    public CommonLoadingDialog mTeLoadingDialog;
    public static String BUNDLE = "bundle";
    public long mLastClickTime = 0;
    /**
     * Compared against milliseconds: a second tap within a second is dropped.
     */
    public long TIME_INTERVAL = 1000;

    public void updateRedPoint() {
    }

    /**
     * Same reuse rule as the activity version, but show is called every time, even while the
     * dialog is already showing.
     */
    public void creatTeLoading(boolean isCancelale, CommonLoadingDialog.MyDismissListener myDismissListener) {
        try {
            if (mTeLoadingDialog == null) {
                mTeLoadingDialog = new com.brarilin.framework.dialog.CommonLoadingDialog(mFragmentActivity, isCancelale);
            }
            if (isCancelale && !mTeLoadingDialog.isSetDismissListener()) {
                if (myDismissListener != null) {
                    mTeLoadingDialog.setMyDismissListener(myDismissListener);
                }
            }
            mTeLoadingDialog.show();
        } catch (Exception e) {
            mTeLoadingDialog = null;
        }
    }

    public void dimissTeLoading() {
        if (mTeLoadingDialog != null) {
            mTeLoadingDialog.dismiss();
            mTeLoadingDialog = null;
        }
    }

    /**
     * finid closes the hosting activity, not just this fragment.
     */
    public void goActivity(Class<?> cls, Boolean finid) {
        Intent intent = new Intent(mFragmentActivity, cls);
        startActivity(intent);
        if (finid) mFragmentActivity.finish();
    }

    /**
     * 带参数的
     */
    public void goActivity(Class<?> cls, Bundle bundle, Boolean finid) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > TIME_INTERVAL) {
            Intent intent = new Intent(mFragmentActivity, cls);
            intent.putExtra(BUNDLE, bundle);
            startActivity(intent);
            if (finid) mFragmentActivity.finish();
            mLastClickTime = currentTime;
        }
    }

    /**
     * Started from the fragment, so the result is delivered to this fragment's onActivityResult.
     */
    public void goActivity(Class<?> cls, Boolean finid, int requestCode) {
        Intent intent = new Intent(mFragmentActivity, cls);
        startActivityForResult(intent, requestCode);
        if (finid) mFragmentActivity.finish();
    }

    /**
     * 带参数的
     */
    public void goActivity(Class<?> cls, Bundle bundle, Boolean finid, int requestCode) {
        Intent intent = new Intent(mFragmentActivity, cls);
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, requestCode);
        if (finid) mFragmentActivity.finish();
    }

    public void goActivity(Class<?> cls, Bundle bundle, Boolean finid, int requestCode, boolean isNewTask) {
        Intent intent = new Intent(mFragmentActivity, cls);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(BUNDLE, bundle);
        startActivityForResult(intent, requestCode);
        if (finid) mFragmentActivity.finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captures the host before returning; the inherited method returns null, so subclasses
        // override this and call super to keep the capture.
        mFragmentActivity = (FragmentActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDetach = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isDetach = false;
    }

    /**
     * Forwards view creation to the analytics helper after super, so the view already exists when
     * it is tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
