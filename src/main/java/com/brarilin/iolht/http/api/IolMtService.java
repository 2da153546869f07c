/*
 * Retrofit declarations with fixed paths; because each path starts with "/", Retrofit resolves it
 * against the host of the configured base URL and drops any base path. Form-encoded calls send
 * their arguments as fields, with numeric values as decimal text. Most methods return an Rx
 * Observable, but textMtAsy returns a Call that runs only when the caller executes or enqueues it,
 * and it sends its sendContext argument under the field name sentenceId.
 */
package com.brarilin.iolht.http.api;

import com.brarilin.iolht.bean.FileIdBean;
import com.brarilin.iolht.bean.LanguageListBean;
import com.brarilin.iolht.bean.OcrListBean;
import com.brarilin.iolht.bean.QINiuTokenBean;
import com.brarilin.iolht.bean.TokenConfigs;
import com.brarilin.iolht.core.mt.bean.MtTextBean;
import com.brarilin.iolht.http.BaseResponse;
import com.test.ApiConstants;
import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IolMtService {
    String BASE_URL = ((ApiConstants.Config) null).baseUrl;

    /**
     * 获取文本翻译结果
     *
     * @param content     待翻译的文本
     * @param srcLanguage 原文ISO简写
     * @param tarLanguage 译文ISO简称
     */
    @FormUrlEncoded
    @POST("/openapi/mt/text")
    Observable<BaseResponse<MtTextBean>> textMt(@Field("content") String content,
                                                @Field("srcLanguage") String srcLanguage,
                                                @Field("tarLanguage") String tarLanguage);

    /**
     * 上报语音识别及合成信息
     *
     * @param sentenceId   句子id
     * @param languageCode 语言ISO码
     * @param reportType   上报类型
     * @param asrLength    识别时长
     * @param ttsLength    合成时长
     */
    @FormUrlEncoded
    @POST("/openapi/speech/recognitionAndSynthesis")
    Observable<BaseResponse<String>> recognitionAndSynthesis(@Field("sentenceId") String sentenceId,
                                                             @Field("languageCode") String languageCode,
                                                             @Field("reportType") String reportType,
                                                             @Field("asrLength") long asrLength,
                                                             @Field("ttsLength") long ttsLength);

    /**
     * 拍照翻译接口
     *
     * @param fileId      图片id
     * @param srcLanguage 原文ISO简写
     * @param tarLanguage 译文ISO简称
     */
    @FormUrlEncoded
    @POST("/openapi/ocr/imageTranslate")
    Observable<BaseResponse<OcrListBean>> getOcrTranslate(@Field("fileId") String fileId,
                                                          @Field("srcLanguage") String srcLanguage,
                                                          @Field("tarLanguage") String tarLanguage);

    @POST("/openapi/config/getSupportLanguages")
    Observable<BaseResponse<LanguageListBean>> getAllModeLangList();

    /**
     * Sends fileName and fileUrl as form fields and returns the reply as a FileIdBean.
     */
    @FormUrlEncoded
    @POST("/openapi/file/upload")
    Observable<BaseResponse<FileIdBean>> getFileId(@Field("fileName") String fileName,
                                                   @Field("fileUrl") String fileUrl);

    /**
     * Parameterless POST whose data is a QINiuTokenBean, unlike the same-named IolHtService
     * method, which takes a URL and a clientId and returns a String.
     */
    @POST("/file/uploadToken")
    Observable<BaseResponse<QINiuTokenBean>> getQiNiuToken();

    /**
     * 获取第三方服务的鉴权信息
     */
    @POST("/openapi/config/getThirdPartyServiceToken")
    Observable<BaseResponse<TokenConfigs>> getServiceToken();

    /**
     * 异步翻译
     *
     * @param content     待翻译的文本
     * @param srcLanguage 原文ISO简写
     * @param tarLanguage 译文ISO简称
     * @param sendContext 返回时带的参数
     */
    @FormUrlEncoded
    @POST("/openapi/speech/translation")
    Call<BaseResponse<MtTextBean>> textMtAsy(@Field("content") String content,
                                             @Field("srcLanguage") String srcLanguage,
                                             @Field("tarLanguage") String tarLanguage,
                                             @Field("sentenceId") String sendContext);
}
