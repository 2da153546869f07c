/*
 * Gives the translator screen a lookup from language id to flag icon and decides whether to show
 * the language-selection guide. initData must run before getIconAccordingLanId, because the map
 * starts empty.
 */
package com.brarilin.tourism.business.main.presenter;

import android.content.Context;

import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.R;

import java.util.HashMap;

public class TranslatorPresenter {
    public Context mContext;
    public TranslatorAView mTranslatorAView;

    public TranslatorPresenter(Context context, TranslatorAView translatorActivity) {
        mContext = context;
        mTranslatorAView = translatorActivity;
    }

    public interface TranslatorAView {
        void initLanIcon();

        void showSelectLanGuide();

        void showSelectLanDialog();
    }

    public HashMap<String, Integer> mLanToIcon = new HashMap<>();

    public void initData() {
        mLanToIcon.put("1", R.drawable.main_fg_zh);
        mLanToIcon.put("2", R.drawable.main_fg_en);
        mLanToIcon.put("3", R.drawable.main_fg_ja);
        mLanToIcon.put("4", R.drawable.main_fg_fr);
        mLanToIcon.put("5", R.drawable.main_fg_de);
        mLanToIcon.put("6", R.drawable.main_fg_ru);
        mLanToIcon.put("7", R.drawable.main_fg_kr);
        mLanToIcon.put("10", R.drawable.main_fg_it);
        mLanToIcon.put("11", R.drawable.main_fg_es);
        mLanToIcon.put("12", R.drawable.main_fg_pt);
        mLanToIcon.put("13", R.drawable.main_fg_ae);
        mLanToIcon.put("20", R.drawable.main_fg_th);
        // Ids 20 and 46 share the same icon resource.
        mLanToIcon.put("46", R.drawable.main_fg_th);
    }

    public int getIconAccordingLanId(String lanid) {
        // An id not in the map makes get return null, and unboxing that null to int throws
        // NullPointerException.
        int drawableId = mLanToIcon.get(lanid);
        return drawableId;
    }

    public boolean showSelectGuide(){
        // The flag defaults to true, so the guide shows until the stored value becomes false; the
        // return value tells the caller whether it was shown.
        if (PreferenceHelper.readBoolean(mContext, "sp_app_config_gd", "show_select_lan_guide", true)) {
            mTranslatorAView.showSelectLanGuide();
            return true;
        }
        return false;
    }
}
