/*
 * A dialog in which the user picks exactly two languages from a grid, the second limited to
 * targets the first supports. Each LanguageBean carries a state: 0 selectable, 1 selected, 2
 * disabled. Taps toggle states and add or remove ids in mCallLans, and initSuppertList then
 * rewrites every bean's state from the number of picks and the support table. The adapter is then
 * refreshed. The complete button reports the two ids in tap order to CompleteSelectListener and
 * resets the state. The close icon resets the state without reporting.
 */
package com.brarilin.tourism.business.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.brarilin.framework.utlis.DeviceInfo;
import com.brarilin.framework.utlis.SystemUtil;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.main.adapter.LanguageSelectAdapter;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.bean.LanguageIdSupportLans;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SelectLanDialog extends Dialog implements View.OnClickListener {

    public GridView mSelectLanGv;
    public Button mSelectLanBtComplet;
    /**
     * The same list is handed to the adapter. States are changed on these shared objects and shown
     * after notifyDataSetChanged.
     */
    public ArrayList<LanguageBean> mLanguageBeanArrayList;
    public LanguageSelectAdapter<LanguageBean> mLanguageSelectAdapter;
    /**
     * Support table. Each entry names a source id (getSrc) and the ids it can pair with (getTar).
     * It must be set before the first tap, because a single pick loops over it.
     */
    public ArrayList<LanguageIdSupportLans> mLanguageIdSupportLanses;
    /**
     * Picked language ids in tap order. It holds 0 to 2 entries, because with two picks every
     * other bean is disabled and taps on disabled beans return early.
     */
    public ArrayList<String> mCallLans = new ArrayList<>();
    public CompleteSelectListener mCompleteSelectListener;

    public SelectLanDialog(Context context) {
        // The one-argument form uses the middleDialog style.
        this(context, R.style.middleDialog);
    }

    public SelectLanDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public SelectLanDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_select_lan, null);
        setContentView(contentView);
        contentView.findViewById(R.id.select_lan_iv_close).setOnClickListener(this);
        mSelectLanGv = (GridView) contentView.findViewById(R.id.select_lan_gv);
        mSelectLanBtComplet = (Button) contentView.findViewById(R.id.select_lan_bt_complet);
        mSelectLanBtComplet.setOnClickListener(this);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.SelectLanDialogAnim);
        WindowManager.LayoutParams params = window.getAttributes(); //获取对话框当前的参值
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // The width is the screen width less SystemUtil.dip2qx(context, 60); the height wraps the
        // content.
        params.width = DeviceInfo.getDisplayMetrics(context).widthPixels -
                SystemUtil.dip2qx(context, 60);
        // Neither the back key nor outside touches close the dialog; only the close icon or a
        // completed pick does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setLanguageList(ArrayList<LanguageBean> languageBeanArrayList) {
        mLanguageBeanArrayList = languageBeanArrayList;
        mLanguageSelectAdapter = new LanguageSelectAdapter<LanguageBean>(getContext(), mLanguageBeanArrayList);
        mSelectLanGv.setAdapter(mLanguageSelectAdapter);
        mSelectLanGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LanguageBean languageBean = mLanguageBeanArrayList.get(position);
                // Selectable becomes selected and is appended; selected becomes selectable and is
                // removed. Removing the first of two picks leaves the second as the single pick.
                switch (languageBean.getCurrentState()) {
                    case 0://没选择到
                        languageBean.setCurrentState(1);
                        mCallLans.add(languageBean.getLangId());
                        break;
                    case 1://已经选择状态
                        languageBean.setCurrentState(0);
                        mCallLans.remove(languageBean.getLangId());
                        break;
                    case 2://不可选择
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        // Disabled beans return early without recomputing. The tracking call is
                        // repeated so that it runs on both paths.
                        return;
                }
                initSuppertList();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
    }

    private void initSuppertList() {
        // Recomputes all states from the pick count. Zero makes everything selectable, one limits
        // choices to its targets, and two disables the rest and turns the complete button blue.
        switch (mCallLans.size()) {
            case 0:
                for (LanguageBean languageBean : mLanguageBeanArrayList) {
                    languageBean.setCurrentState(0);
                }
                changeButtonStatus(false);
                break;
            case 1:
                String lan = mCallLans.get(0);
                LanguageIdSupportLans languageIdSupportLans = null;
                // The loop does not break, so if several entries share the source id, the last one
                // wins.
                for (LanguageIdSupportLans item : mLanguageIdSupportLanses) {
                    if (item.getSrc().equals(lan)) {
                        languageIdSupportLans = item;
                    }
                }
                if (languageIdSupportLans != null) {
                    for (LanguageBean languageBean : mLanguageBeanArrayList) {
                        // Example: picking A whose entry lists B leaves B at 0, keeps A at 1 and
                        // sets C to 2.
                        if (languageIdSupportLans.getTar().contains(languageBean.getLangId())) {
                            languageBean.setCurrentState(0);
                        } else if (lan.equals(languageBean.getLangId())) {
                            languageBean.setCurrentState(1);
                        } else {
                            languageBean.setCurrentState(2);
                        }
                    }
                } else {
                    // With no support entry, every other language is disabled, so the only move
                    // left is to deselect the pick.
                    for (LanguageBean languageBean : mLanguageBeanArrayList) {
                        if (!languageBean.getLangId().equals(lan)) {
                            languageBean.setCurrentState(2);
                        }
                    }
                }
                changeButtonStatus(false);
                // The prompt to choose a second language appears after every change that leaves
                // one pick.
                ToastUtil.showMessage(R.string.select_lan_please_again_select_lan, Gravity.CENTER);
                break;
            case 2:
                // Both picks are already at state 1 from the tap and are skipped. Every other bean
                // matches neither id and ends at 2.
                for (LanguageBean languageBean : mLanguageBeanArrayList) {
                    if (languageBean.getCurrentState() == 1) continue;
                    for (String item : mCallLans) {
                        if (languageBean.getLangId().equals(item)) {
                            languageBean.setCurrentState(1);
                        } else {
                            languageBean.setCurrentState(2);
                        }
                    }
                }
                changeButtonStatus(true);
                break;
        }
        mLanguageSelectAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_lan_bt_complet:
                // With fewer than two picks, the user gets a toast and the dialog stays open.
                switch (mCallLans.size()) {
                    case 0:
                        ToastUtil.showMessage(R.string.select_lan_please_select_lan, Gravity.CENTER);
                        break;
                    case 1:
                        ToastUtil.showMessage(R.string.select_lan_please_again_select_lan, Gravity.CENTER);
                        break;
                    default:
                        // Item states are reset before dismissing, and mCallLans is cleared once
                        // the picks are reported, so a reused dialog starts empty.
                        for (LanguageBean languageBean : mLanguageBeanArrayList) {
                            languageBean.setCurrentState(0);
                        }
                        dismiss();
                        if (mCompleteSelectListener != null) {
                            // The first argument is the first language tapped and the second is
                            // the second, as they sit in mCallLans.
                            mCompleteSelectListener.onComplete(mCallLans.get(0), mCallLans.get(1));
                        }
                        mCallLans.clear();
                        break;
                }
                break;
            case R.id.select_lan_iv_close:
                // Closing resets the item states and clears mCallLans.
                mCallLans.clear();
                for (LanguageBean languageBean : mLanguageBeanArrayList) {
                    languageBean.setCurrentState(0);
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Blue marks that two languages are picked; gray is used otherwise.
     */
    private void changeButtonStatus(boolean state) {
        if (state) {
            mSelectLanBtComplet.setBackgroundResource(R.drawable.main_start_call_shape_bg_blue);
        } else {
            mSelectLanBtComplet.setBackgroundResource(R.drawable.main_start_call_shape_bg_gray);
        }
    }

    public void setLanguageIdSupportLanses(ArrayList<LanguageIdSupportLans> languageIdSupportLanses) {
        mLanguageIdSupportLanses = languageIdSupportLanses;
    }

    public void setCompleteSelectListener(CompleteSelectListener completeSelectListener) {
        mCompleteSelectListener = completeSelectListener;
    }

    public interface CompleteSelectListener {
        void onComplete(String fristLan, String secondLan);
    }
}
