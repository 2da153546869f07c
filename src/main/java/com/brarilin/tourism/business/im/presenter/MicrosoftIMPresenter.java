/*
 * Adds chat entries to the view, machine-translates their text, then gets speech for the
 * translation and plays it. sendMachineTextMessage(String) picks the language pair from the
 * speaker's side, adds an entry marked as untranslated, and starts a translation whose callback
 * holds the index the view returned. On success the callback stores the translation and plays a
 * cached mp3 for that text if one exists; otherwise it synthesizes speech, saves the path on the
 * entry and plays it. sendFromVoiceMachineTextMessage adds or updates entries whose source and
 * translated text are both already known, without any translation request. The view owns the list,
 * and every position here is an index into it.
 */
package com.brarilin.tourism.business.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.utlis.Utils;
import com.brarilin.iolht.utils.LangCodeMatcher;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.im.bean.MicrosoftIMBean;
import com.brarilin.tourism.common.microsoft.TTSManager;
import com.brarilin.tourism.common.microsoft.inter.OnTextToVoiceListener;
import com.test.AppInitializer;
import com.brarilin.framework.utlis.ToastUtil;
import com.test.TranslateManager;

import java.io.File;
import java.util.List;

/**
 * 机翻
 */
public class MicrosoftIMPresenter {
    /**
     * Supplies the speaker side and the language pair, and owns the entry list that all positions
     * here index into.
     */
    public MicrosoftIMView mMicrosoftIMView;
    public Context mContext;

    public MicrosoftIMPresenter(Context context, MicrosoftIMView microsoftIMView) {
        mContext = context;
        this.mMicrosoftIMView = microsoftIMView;
    }

    public void initData() {
    }


    /**
     * 发送机器文字消息
     */
    public void sendMachineTextMessage(String content) {
        //机器翻译
        MicrosoftIMBean microsoftIMBean = new MicrosoftIMBean();
        String translateLanId;
        String translatedLanId;
        // Side 0 translates from the view's source language to its target language, and side 1
        // reverses the pair. Any other value leaves both ids empty and the message type unset.
        int leftOrRight = mMicrosoftIMView.getLeftOrRight();
        switch (leftOrRight) {
            case 0:
                microsoftIMBean.setMessageType(0);
                translateLanId = mMicrosoftIMView.getSrcLanId();
                translatedLanId = mMicrosoftIMView.getTarLanId();
                break;
            case 1:
                microsoftIMBean.setMessageType(1);
                translateLanId = mMicrosoftIMView.getTarLanId();
                translatedLanId = mMicrosoftIMView.getSrcLanId();
                break;
            default:
                translateLanId = "";
                translatedLanId = "";
                break;
        }
        //原文翻译
        microsoftIMBean.setSrcLanId(translateLanId);
        microsoftIMBean.setTarLanId(translatedLanId);
        microsoftIMBean.setSrcContent(content);
        // translateType 0 marks the entry as waiting; the callback later sets 1 on success or -1
        // on failure.
        microsoftIMBean.setTranslateType(0);
        microsoftIMBean.setPlayVoiceState(0);
        // The entry is added before the request so that the callback can find it again by the
        // index the view returns.
        int position = mMicrosoftIMView.addMicrosoftIMBean(microsoftIMBean);
        TranslateManager.getInstance().translate(mContext, translateLanId, translatedLanId, content, new MyOnMachineTranlateListener(position));
    }

    /**
     * 为已有译文但尚无语音的条目获取语音
     */
    public void sendMachineTextMessage(int position) {
        List<MicrosoftIMBean> microsoftIMBeans = mMicrosoftIMView.getMicrosoftIMBeans();
        // An index outside the list is ignored.
        if (position < 0 || position >= microsoftIMBeans.size()) {
            return;
        }
        MicrosoftIMBean microsoftIMBean = microsoftIMBeans.get(position);
        // Only an entry that already has translated text but no local voice path goes on to speech
        // synthesis.
        if (TextUtils.isEmpty(microsoftIMBean.tarContent)
                || !TextUtils.isEmpty(microsoftIMBean.localVoiceUrlPath)) {
            return;
        }
        getTranslateVoice(microsoftIMBean, position);
    }

    private void getTranslateVoice(final MicrosoftIMBean microsoftIMBean, final int position) {
        // The entry's target language id is mapped to the code passed to speech synthesis.
        String languageCode = LangCodeMatcher.getLangCode(microsoftIMBean.getTarLanId());
        TTSManager.getInstance().textToVoice(languageCode, microsoftIMBean.getTarContent(), new OnTextToVoiceListener() {
            @Override
            public void onSuccess(String path) {
                // The path is stored before playback, so a later sendMachineTextMessage(int) for
                // this entry returns early instead of synthesizing again.
                microsoftIMBean.setLocalVoiceUrlPath(path);
                mMicrosoftIMView.palyVoice(position);
            }

            @Override
            public void onFail(Throwable t) {
                // On failure only a toast is shown. The entry keeps no voice path, so
                // sendMachineTextMessage(int) can try again.
                ToastUtil.showMessage(R.string.common_net_busy);
            }
        });

    }


    /**
     * Bound to the single list index captured when the entry was added, and reads that index on
     * both success and failure.
     */
    private class MyOnMachineTranlateListener implements TranslateManager.TranslateCallback {
        public int mPosition;

        public MyOnMachineTranlateListener(int position) {
            mPosition = position;
        }

        @Override
        public void onSuccess(String dst) {
            MicrosoftIMBean microsoftIMBean = mMicrosoftIMView.getMicrosoftIMBeans().get(mPosition);
            microsoftIMBean.setTarContent(dst);
            microsoftIMBean.setTranslateType(1);
            mMicrosoftIMView.notifyItem(mPosition);

            //本地已有语音文件则直接播放，否则先合成语音
            String voiceFilePath = AppInitializer.audioDir + Utils.getMD5String(dst) + ".mp3";
            File voiceFile = new File(voiceFilePath);
            // A zero-length file counts as missing and leads to a fresh synthesis.
            if (voiceFile.exists() && voiceFile.length() > 0) {
                microsoftIMBean.setLocalVoiceUrlPath(voiceFilePath);
                mMicrosoftIMView.palyVoice(mPosition);
            } else {
                getTranslateVoice(microsoftIMBean, mPosition);
            }

        }

        @Override
        public void onFail() {
            MicrosoftIMBean microsoftIMBean = mMicrosoftIMView.getMicrosoftIMBeans().get(mPosition);
            // The failure text is shown in place of a translation, and type -1 marks the failure.
            microsoftIMBean.setTarContent("翻译失败");
            microsoftIMBean.setTranslateType(-1);
            mMicrosoftIMView.notifyItem(mPosition);
        }
    }


    /**
     * 添加或更新语音识别得到的原文与译文
     */
    public int sendFromVoiceMachineTextMessage(int position, String srcContent, String tarContent, int leftOrRight) {
        // A negative position means a new entry, and a non-negative position updates an existing
        // one. For example, position -1 with side 1 adds an entry translated from the target
        // language to the source language and returns its new index.
        if (position < 0) {
            MicrosoftIMBean microsoftIMBean = new MicrosoftIMBean();
            String translateLanId = "";
            String translatedLanId = "";
            // There is no default case. Any other side leaves both ids as "" and the message type
            // unset.
            switch (leftOrRight) {
                case 0:
                    microsoftIMBean.setMessageType(0);
                    translateLanId = mMicrosoftIMView.getSrcLanId();
                    translatedLanId = mMicrosoftIMView.getTarLanId();
                    break;
                case 1:
                    microsoftIMBean.setMessageType(1);
                    translateLanId = mMicrosoftIMView.getTarLanId();
                    translatedLanId = mMicrosoftIMView.getSrcLanId();
                    break;
            }
            //原文翻译
            microsoftIMBean.setSrcLanId(translateLanId);
            microsoftIMBean.setTarLanId(translatedLanId);
            microsoftIMBean.setSrcContent(srcContent);
            microsoftIMBean.setTarContent(tarContent);
            // Both texts are given, so the entry starts as translated (type 1) and no translation
            // is requested.
            microsoftIMBean.setTranslateType(1);
            microsoftIMBean.setPlayVoiceState(0);
            position = mMicrosoftIMView.addMicrosoftIMBean(microsoftIMBean);
        } else {
            List<MicrosoftIMBean> microsoftIMBeans = mMicrosoftIMView.getMicrosoftIMBeans();
            // A position past the end of the list changes nothing but is still returned.
            if (position < microsoftIMBeans.size()) {
                MicrosoftIMBean microsoftIMBean = microsoftIMBeans.get(position);
                microsoftIMBean.setSrcContent(srcContent);
                microsoftIMBean.setTarContent(tarContent);
                mMicrosoftIMView.notifyItem(position);
            }
        }

        // Returns the new index or the one passed in, so the caller can pass it back to update the
        // same entry.
        return position;
    }
}
