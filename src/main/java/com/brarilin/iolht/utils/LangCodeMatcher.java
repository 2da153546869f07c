/*
 * Maps two-letter language codes to numeric IDs, region-tagged locales and voice strings through
 * fixed static tables. It also answers per-feature support questions from a language list parsed
 * from JSON. The tables are filled once in static initializers and read by lookups that return
 * null when a key is absent. The list, langBeanList, starts null, and here only parseJsonToList
 * sets it; initLocalLangList feeds that method from a bundled asset. The support checks, engine
 * lookups and list getters all read that list, so it must be populated before they are called, and
 * writeLangListToSdCard saves a JSON string to external storage under the asset's file name.
 */
package com.brarilin.iolht.utils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.brarilin.iolht.bean.LangBean;
import com.brarilin.iolht.bean.LanguageModelBean;
import com.test.SchedulerProvider;
import io.reactivex.Observable;
import com.test.StreamUtils;
import com.test.AppContextHolder2;
import com.test.LangListSubscriber;
import com.test.LangListFlatMapper;
import com.test.JsonParser;
import com.test.LangListOnSubscribe;
import com.test.LangListTypeToken;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LangCodeMatcher {
    /**
     * Code-to-ID table; public and mutable, so any caller's put changes what getLangId returns. It
     * is kept as the exact inverse of idMap, with 30 pairs each, so an ID from getLangId
     * round-trips through getLangCode; the IDs skip values, e.g. nothing maps to 8 or 9.
     */
    public static Map<String, String> map = new HashMap<>();

    /**
     * Per-feature groups parsed from JSON; null until parseJsonToList receives a non-empty string.
     * Every scan below iterates it without a null check, except the three list getters, which
     * throw IllegalArgumentException instead.
     */
    public static List<LanguageModelBean> langBeanList;

    public static Map<String, String> idMap;

    /**
     * Code to locale; it covers codes absent from map (for example "af" has a locale but no ID)
     * and lacks some that map has, such as "my", "bs", "ps" and "ku", for which getMicrosoftLan
     * returns null.
     */
    public static Map<String, String> microMap;

    /**
     * Each value is one string made of a locale, a comma, a space and a voice name, e.g. "de"
     * gives "de-DE, Hedda"; callers that need the parts must split on ", ".
     */
    public static Map<String, String> mVoiceLan;

    static {
        // map is created at its declaration above, so this block can fill it directly; static
        // blocks run in source order, so all four tables are filled before any static method here
        // can run.
        map.put("zh", "1");
        map.put("en", "2");
        map.put("ja", "3");
        map.put("fr", "4");
        map.put("de", "5");
        map.put("ru", "6");
        map.put("ko", "7");
        map.put("it", "10");
        map.put("es", "11");
        map.put("pt", "12");
        map.put("ar", "13");
        map.put("th", "20");
        map.put("ca", "30");
        map.put("da", "31");
        map.put("fi", "32");
        map.put("hi", "33");
        map.put("nb", "34");
        map.put("nl", "35");
        map.put("pl", "36");
        map.put("sv", "37");
        map.put("my", "100");
        map.put("lo", "101");
        map.put("vi", "102");
        map.put("km", "103");
        map.put("id", "104");
        map.put("ms", "105");
        map.put("bs", "106");
        map.put("ur", "107");
        map.put("ps", "108");
        map.put("ku", "109");

    }

    static {
        idMap = new HashMap<>();
        idMap.put("1", "zh");
        idMap.put("2", "en");
        idMap.put("3", "ja");
        idMap.put("4", "fr");
        idMap.put("5", "de");
        idMap.put("6", "ru");
        idMap.put("7", "ko");
        idMap.put("10", "it");
        idMap.put("11", "es");
        idMap.put("12", "pt");
        idMap.put("13", "ar");
        idMap.put("20", "th");
        idMap.put("30", "ca");
        idMap.put("31", "da");
        idMap.put("32", "fi");
        idMap.put("33", "hi");
        idMap.put("34", "nb");
        idMap.put("35", "nl");
        idMap.put("36", "pl");
        idMap.put("37", "sv");
        idMap.put("100", "my");
        idMap.put("101", "lo");
        idMap.put("102", "vi");
        idMap.put("103", "km");
        idMap.put("104", "id");
        idMap.put("105", "ms");
        idMap.put("106", "bs");
        idMap.put("107", "ur");
        idMap.put("108", "ps");
        idMap.put("109", "ku");


    }


    static {

        microMap = new HashMap<>();
        microMap.put("zh", "zh-CN");
        microMap.put("en", "en-US");
        microMap.put("ja", "ja-JP");
        microMap.put("fr", "fr-FR");
        microMap.put("de", "de-DE");
        microMap.put("ru", "ru-RU");
        microMap.put("ko", "ko-KR");
        microMap.put("it", "it-IT");
        microMap.put("es", "es-ES");
        microMap.put("pt", "pt-BR");
        microMap.put("ar", "ar-EG");
        microMap.put("th", "th-TH");
        microMap.put("ca", "ca-ES");
        microMap.put("da", "da-DK");
        microMap.put("fi", "fi-FI");
        microMap.put("hi", "hi-IN");
        microMap.put("nb", "nb-NO");
        microMap.put("nl", "nl-NL");
        microMap.put("pl", "pl-PL");
        microMap.put("sv", "sv-SE");

        microMap.put("af", "af-ZA");
        microMap.put("am", "am-ET");
        microMap.put("hy", "hy-AM");
        microMap.put("az", "az-AZ");

        microMap.put("id", "id-ID");
        microMap.put("ms", "ms-MY");

        microMap.put("bn", "bn-IN");
        microMap.put("cs", "cs-CZ");
        microMap.put("eu", "eu-ES");
        microMap.put("fil", "fil-PH");
        microMap.put("gl", "gl-ES");
        microMap.put("ka", "ka-GE");
        microMap.put("gu", "gu-IN");
        microMap.put("hr", "hr-HR");
        microMap.put("zu", "zu-ZA");
        microMap.put("is", "is-IS");
        microMap.put("jv", "jv-ID");
        microMap.put("kn", "kn-IN");
        microMap.put("km", "km-KH");
        microMap.put("lo", "lo-LA");
        microMap.put("lv", "lv-LV");
        microMap.put("lt", "lt-LT");
        microMap.put("hu", "hu-HU");
        microMap.put("ml", "ml-IN");
        microMap.put("mr", "mr-IN");
        microMap.put("ne", "ne-NP");
        microMap.put("ro", "ro-RO");
        microMap.put("si", "si-LK");
        microMap.put("sk", "sk-SK");
        microMap.put("sl", "sl-SI");
        microMap.put("su", "su-ID");
        microMap.put("sw", "sw-TZ");
        microMap.put("ta", "ta-IN");
        microMap.put("te", "te-IN");
        microMap.put("vi", "vi-VN");
        microMap.put("tr", "tr-TR");
        microMap.put("ur", "ur-PK");
        microMap.put("el", "el-GR");
        microMap.put("bg", "bg-BG");
        microMap.put("sr", "sr-RS");
        microMap.put("uk", "uk-UA");
        microMap.put("he", "he-IL");
        microMap.put("fa", "fa-IR");
    }


    static {
        // Android ArrayMap rather than HashMap: the same get and containsKey contract, backed by
        // arrays searched by key hash.
        mVoiceLan = new ArrayMap<>();
        mVoiceLan.put("zh", "zh-CN, HuihuiRUS");
        mVoiceLan.put("en", "en-US, ZiraRUS");
        mVoiceLan.put("ja", "ja-JP, HarukaRUS");
        mVoiceLan.put("fr", "fr-FR, HortenseRUS");
        mVoiceLan.put("de", "de-DE, Hedda");
        mVoiceLan.put("ru", "ru-RU, EkaterinaRUS");
        mVoiceLan.put("ko", "ko-KR, HeamiRUS");
        mVoiceLan.put("it", "it-IT, LuciaRUS");
        mVoiceLan.put("es", "es-ES, HelenaRUS");
        mVoiceLan.put("pt", "pt-BR, HeloisaRUS");
        mVoiceLan.put("ar", "ar-EG, Hoda");
        mVoiceLan.put("th", "th-TH, Pattara");
        mVoiceLan.put("ca", "ca-ES, HerenaRUS");
        mVoiceLan.put("da", "da-DK, HelleRUS");
        mVoiceLan.put("fi", "fi-FI, HeidiRUS");
        mVoiceLan.put("hi", "hi-IN, Kalpana");
        mVoiceLan.put("nb", "nb-NO, HuldaRUS");
        mVoiceLan.put("nl", "nl-NL, HannaRUS");
        mVoiceLan.put("pl", "pl-PL, PaulinaRUS");
        mVoiceLan.put("sv", "sv-SE, HedvigRUS");
        mVoiceLan.put("bg", "bg-BG, Ivan");
        mVoiceLan.put("cs", "cs-CZ, Jakub");
        mVoiceLan.put("el", "el-GR, Stefanos");
        mVoiceLan.put("he", "he-IL, Asaf");
        mVoiceLan.put("hr", "hr-HR, Matej");
        mVoiceLan.put("hu", "hu-HU, Szabolcs");
        mVoiceLan.put("id", "id-ID, Andika");
        mVoiceLan.put("ms", "ms-MY, Rizwan");
        mVoiceLan.put("ro", "ro-RO, Andrei");
        mVoiceLan.put("sk", "sk-SK, Filip");
        mVoiceLan.put("sl", "sl-SI, Lado");
        mVoiceLan.put("ta", "ta-IN, Valluvar");
        mVoiceLan.put("te", "te-IN, Chitra");
        mVoiceLan.put("tr", "tr-TR, SedaRUS");
        mVoiceLan.put("vi", "vi-VN, An");
    }


    /**
     * Builds an Observable from LangListOnSubscribe, moves subscription work to the io scheduler
     * from SchedulerProvider, flattens each emission with LangListFlatMapper and hands the results
     * to LangListSubscriber. The method returns at once, and nothing here waits for or checks the
     * outcome.
     */
    public static void init() {
        Observable.create(new LangListOnSubscribe())
                .subscribeOn(SchedulerProvider.io())
                .flatMap(new LangListFlatMapper())
                .subscribe(new LangListSubscriber());
    }


    /**
     * Reads the bundled lang_function_list.json asset synchronously on the calling thread, using
     * the context held by AppContextHolder2's instance, and passes the text to parseJsonToList.
     */
    public static void initLocalLangList(){
        AssetManager assetManager=AppContextHolder2.getInstance().context.getAssets();
        try {
            InputStream inputStream=assetManager.open("lang_function_list.json");
            String response=StreamUtils.readToString(inputStream);
            parseJsonToList(response);

        } catch (IOException e) {
            // A missing or unreadable asset only prints the trace, leaving langBeanList as it was,
            // possibly still null.
            e.printStackTrace();
        }
    }

    /**
     * Replaces langBeanList wholesale with the parsed groups. A null or empty json is ignored so
     * an earlier list survives; any other string goes straight to JsonParser with the type from
     * LangListTypeToken.
     */
    public static void parseJsonToList(String json){
        if(!TextUtils.isEmpty(json)){
            JsonParser parser=new JsonParser();
            LangListTypeToken langListTypeToken=new LangListTypeToken();
            langBeanList=parser.fromJson(json, langListTypeToken.getType());
        }
    }




    /**
     * Unlike the feature checks, scans entries of every group rather than one function name, and
     * returns true at the first entry whose code equals language and whose tts field is exactly
     * "ms"; a null language matches nothing and yields false.
     */
    public static boolean isSupportTts(String language) {
        for (LanguageModelBean languageModelBean : langBeanList) {
            for (LangBean langBean : languageModelBean.getList()) {
                if (langBean.code.equals(language) && "ms".equals(langBean.tts)){
                    return true;
                }
            }
        }
        return false;
    }






    /**
     *
     * @param lang
     * @return 是否在audio列表内
     */
    public static boolean isAudioLangContain(String lang){
        for (LanguageModelBean languageModelBean : langBeanList){
            // Only the AudioTranslation group is searched; the constant-first equals skips groups
            // with a null function name, and the first code match returns true.
            if ("AudioTranslation".equals(languageModelBean.getFunctionName())) {
                for (LangBean langBean : languageModelBean.getList()) {
                    if (langBean.code.equals(lang)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPicLangContain(String lang){
        for (LanguageModelBean languageModelBean : langBeanList) {
            // Same search as the audio check, limited to the PicTrans group.
            if ("PicTrans".equals(languageModelBean.getFunctionName())) {
                for (LangBean langBean : languageModelBean.getList()) {
                    if (langBean.code.equals(lang)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 文字翻译是否包含该语言
     * @param lang
     * @return
     */
    public static boolean isTextLangContain(String lang){
        for (LanguageModelBean languageModelBean : langBeanList) {
            // TextTrans group only; false when no such group exists or none of its codes equals
            // lang.
            if ("TextTrans".equals(languageModelBean.getFunctionName())) {
                for (LangBean langBean : languageModelBean.getList()) {
                    if (langBean.code.equals(lang)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 根据语言代码获取语言ID
     *
     * @param language
     * @return
     */
    public static String getLangId(String language) {
        // No null values are stored, so an unknown or null code simply yields null, e.g. "tr" has
        // no ID.
        if (map.containsKey(language)) {
            return map.get(language);
        }

        return null;
    }


    /**
     * 获取微软语音合成语言
     *
     * @param language
     * @return
     */

    public static String getMicrosoftLan(String language) {
        // Looks up microMap, e.g. "pt" gives "pt-BR"; null for codes outside it.
        if (microMap.containsKey(language)) {
            return microMap.get(language);
        }
        return null;
    }

    /**
     * 根据语言ID获取语言代码
     *
     * @param language
     * @return
     */
    public static String getLangCode(String language) {
        // The parameter holds an ID, not a code: "104" gives "id", while any string not in idMap,
        // including "8", gives null.
        if (idMap.containsKey(language)) {
            return idMap.get(language);
        }

        return null;

    }

    /**
     * Falls back to "google" when no PicTrans entry matches. There is no break, so if several
     * entries share the code the last one scanned wins, and a matching entry with a null engine
     * makes the result null.
     */
    public static String getPicEngine(String language) {
        String engine = "google";
        for (LanguageModelBean languageModelBean : langBeanList) {
            if ("PicTrans".equals(languageModelBean.getFunctionName())) {
                // This local shadows the static langBeanList inside the loop body; the outer loop
                // already holds its own iterator, so only this inner scan uses the group's list.
                List<LangBean> langBeanList = languageModelBean.getList();
                for (LangBean langBean : langBeanList) {
                    if (langBean.code.equals(language)) {
                        engine = langBean.engine;
                    }
                }
            }
        }
        return engine;
    }


    /**
     * Same rule as getPicEngine over the AudioTranslation group: with no matching code the answer
     * stays "google".
     */
    public static String getAudioEngine(String language) {
        String engine = "google";
        for (LanguageModelBean languageModelBean : langBeanList) {
            if ("AudioTranslation".equals(languageModelBean.getFunctionName())) {
                List<LangBean> langBeanList = languageModelBean.getList();
                for (LangBean langBean : langBeanList) {
                    if (langBean.code.equals(language)) {
                        engine = langBean.engine;
                    }
                }
            }
        }
        return engine;

    }

    /**
     * Returns the list object held by the first TextTrans group, or null if there is none. Here
     * the name is compared receiver-first, so every group checked before the match needs a
     * non-null function name.
     */
    public static List<LangBean> getTextMtSupportLangList() {
        if(langBeanList==null){
            throw new IllegalArgumentException("language list is not init");
        }
        for(LanguageModelBean languageModelBean :langBeanList ){
            if(languageModelBean.getFunctionName().equals("TextTrans")){
                return languageModelBean.getList();
            }
        }
        return null;
    }

    /**
     * Same lookup as the text getter, for the AudioTranslation group.
     */
    public static List<LangBean> getAudioMtSupportLangList() {
        if(langBeanList==null){
            throw new IllegalArgumentException("language list is not init");
        }
        for(LanguageModelBean languageModelBean :langBeanList ){
            if(languageModelBean.getFunctionName().equals("AudioTranslation")){
                return languageModelBean.getList();
            }
        }
        return null;
    }


    /**
     * Same lookup as the text getter, for the PicTrans group.
     */
    public static List<LangBean> getImageMtSupportLangList() {
        if(langBeanList==null){
            throw new IllegalArgumentException("language list is not init");
        }
        for(LanguageModelBean languageModelBean :langBeanList ){
            if(languageModelBean.getFunctionName().equals("PicTrans")){
                return languageModelBean.getList();
            }
        }
        return null;
    }


    /**
     * 获取微软语音
     *
     * @param language
     * @return
     */
    public static String getVoiceLan(String language) {
        // Returns the combined locale and voice string, or null for codes outside mVoiceLan, e.g.
        // "ur", which has a locale in microMap but no entry here.
        if (mVoiceLan.containsKey(language)) {
            return mVoiceLan.get(language);
        }
        return null;
    }

    /**
     * 将列表信息写入本地
     * @param list
     */
    public static void writeLangListToSdCard(String list) {
        // Target is lang_function_list.json in a yudao folder under external storage. The folder
        // is not created here, so if it is missing the stream constructor throws
        // FileNotFoundException, which is caught and printed.
        File languageList = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yudao/", "lang_function_list.json");
        FileOutputStream fileOutputStream = null;
        ByteArrayInputStream imageStream = null;
        try {
            // The older copy is deleted before the new stream is opened, so after a failed open no
            // older copy remains.
            if (languageList.exists()) {
                languageList.delete();
            }
            fileOutputStream = new FileOutputStream(languageList);
            // getBytes uses the platform default charset. A null list throws NullPointerException
            // here, which neither catch block handles, though finally still closes the file stream
            // already opened.
            imageStream = new ByteArrayInputStream(list.getBytes());
            // Copies in 1024-byte chunks and flushes after each: a 2500-byte payload is written as
            // 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = imageStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                fileOutputStream.flush();
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
