/*
 * Runs one audio capture and speech-recognition pass on a worker thread. init() starts an ASR
 * session from the config string. run() then starts the recorder and reads buffers in a loop,
 * handing each chunk with its volume level to asrRecorder and feeding it to hciAsrRecog. Other
 * threads steer the loop only through stop() and cancel(), which set recorderState and running,
 * and the loop rechecks the state after each read. A config without capKey only records, one
 * containing continue=yes restarts a session after each final result, and any other config
 * recognizes a single utterance. recogConfig must be set, as init() does, before run(), and
 * realtime must be yes or rt, or run() returns at once.
 */
package com.velvalia.hcicloudsdk.recorder;

import android.util.Log;

import com.velvalia.hcicloudsdk.api.asr.HciCloudAsr;
import com.velvalia.hcicloudsdk.common.ParamProcessor;
import com.velvalia.hcicloudsdk.common.Session;
import com.velvalia.hcicloudsdk.common.asr.AsrConfig;
import com.velvalia.hcicloudsdk.common.asr.AsrRecogResult;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

/**
 * 识别线程实现
 * 
 */
public abstract class RecognizeThread implements Runnable {

	/**
	 * Target of every callback made from this class; stays null when either constructor argument
	 * is null.
	 */
	public ASRCommonRecorder asrRecorder;

	/** 录音线程的当前状态标志: 0 识别中, 1 停止, 2 取消 */
	public int recorderState = 0;

	/** session */
	public Session session;

	/** recog config */
	public String recogConfig;

	/** 日志Tag */
	public String logTag = "RecognizeThread ";

	/** 录音器 */
	public AudioRecorderInterface audioRecorder;

	/** 缓冲区 */
	public byte[] audioBuffer;

	/**
	 * Cleared only by cancel(). While false, reportEvent, notifyRecorderState and
	 * dispatchAudioData send nothing to asrRecorder, though the read loop goes on until it sees
	 * recorderState.
	 */
	public boolean running = false;

	public RecognizeThread(ASRCommonRecorder recorder,
			AudioRecorderInterface audioRecorder) {
		// With a null argument both fields stay null and running stays false, so every callback is
		// suppressed.
		if (recorder != null && audioRecorder != null) {
			this.asrRecorder = recorder;
			this.audioRecorder = audioRecorder;
			this.running = true;
		}
	}

	/**
	 * get prepared session and config
	 */
	public int init(String recogConfig) {
		CloudLog.i(logTag, "init(): start");
		// A null config starts no session and leaves recogConfig null, so run() returns
		// immediately.
		if (recogConfig == null) {
			return 0;
		}
		CloudLog.v(logTag, "init(): recogConfig: " + recogConfig);
		this.recogConfig = recogConfig;
		
		//配置中没有capKey时不启动SESSION
		if(!recogConfig.contains("capKey")){
			// recogConfig is still kept, so run() takes the record-only path, but no session is
			// created.
			return 0;
		}
		
		// new session
		session = new Session();

		// start session
		int nRet = HciCloudAsr.hciAsrSessionStart(recogConfig, session);
		// The session id is appended to logTag so later log lines from this thread can be told
		// apart; the session start code is returned unchanged.
		CloudLog.v(logTag, "init(): session start: id " + session.getSessionId());

		// use session id as log's tag
		logTag += session.getSessionId();
		CloudLog.i(logTag, "init(): stop");
		return nRet;
	}

	/**
	 * deprecated
	 */
	@Deprecated
	public void confirm(String msg) {
	}

	/**
	 * cancel recognizing or recording
	 */
	public void cancel() {
		CloudLog.d(logTag, "cancel(): enter");

		// Clearing running first silences callbacks at once; state 2 is seen by the read loop only
		// after its next read.
		running = false;
		recorderState = 2;
		CloudLog.d(logTag, "cancel(): leave");
	}

	/**
	 * stop recording and cause recognize ending
	 */
	public void stop() {
		CloudLog.d(logTag, "stop(): enter");

		// Unlike cancel(), running stays true, so the loop still sends the end-of-audio
		// recognition call and reports its outcome.
		recorderState = 1;
		CloudLog.d(logTag, "stop(): leave");
	}
	
	/**
	 * Sends the event with its code, then a second call with argument 1, and does nothing while
	 * running is false.
	 */
	private void reportEvent(RecorderEvent error, int code){
		if(running){
			asrRecorder.a(error, code);
			//停止录音
			asrRecorder.a(1);
		}
	}
	
	/**
	 * The read loops call this before leaving on a read failure, a cancel or an engine error.
	 */
	private void stopAndReleaseRecorder(){
		this.audioRecorder.stopRecorder();
		this.audioRecorder.releaseRecorder();
	}
	
	@Override
	public void run() {
		// config为空不成功
		if (recogConfig == null) {
			return;
		}

		// 判断是否实时返回
		boolean isRealtime = false;
		// The config is parsed only to read realtime; any other value makes run() return before
		// the recorder is started.
		ParamProcessor m_config = new AsrConfig();
		m_config.parseStringConfig(recogConfig);
		String ret = m_config.getParam("realtime");
		if ("yes".equals(ret) || "rt".equals(ret)) {
			isRealtime = true;
		}

		if (isRealtime == false) {
			CloudLog.v(logTag, "ASR Recorder Is UnSupport NoRealTime");
			return;
		}

		// 启动本地录音
		int nMinRecBufSize = startRecorder2();
		// The value from initRecorder doubles as the buffer size. On -1, startRecorder2 has
		// already reported a device error; 0 also ends the run.
		if (nMinRecBufSize <= 0) {
			return;
		}

         //配置中没有capKey时只录音不识别
		if(!recogConfig.contains("capKey")){
			  // Record-only mode loops until read returns -1 or stop() or cancel() is called.
			  audioBuffer = new byte[nMinRecBufSize];
			  //录音通知
			  this.notifyRecorderState(RecorderEvent.RECORDER_EVENT_BEGIN_RECORD);
	           int nReadDataCount;
	                while (true) {
	                    nReadDataCount = audioRecorder.read(audioBuffer, 0, audioBuffer.length);
	                    if (-1 == nReadDataCount) {
	                        //录音发生异常
						   stopAndReleaseRecorder();
						   return;
	                    }
	                    // In record-only mode stop and cancel are treated alike, and the chunk
	                    // read in the same pass is dropped.
	                    if (this.recorderState != 0) {
	                    	//用户主动停止或取消
	                    	stopAndReleaseRecorder();
	                    	return;
	                    }
	                    
	                    // A fresh array holding exactly the bytes read is handed on, because
	                    // audioBuffer is overwritten by the next read.
	                    byte[] dataBuff = new byte[nReadDataCount];
	                    System.arraycopy(audioBuffer, 0, dataBuff, 0, nReadDataCount);
	                    dispatchAudioData(dataBuff);
	                }
		   }
	   
		else
		{
			boolean isContinue = false;
			// Detected by plain substring match, so any other spelling of the pair in the config
			// selects the single-utterance path.
			if(recogConfig.contains("continue=yes")){
				isContinue = true;
			}
			
			if(isContinue){
					
					CloudLog.v(logTag, "continue recog: recognize config-->" + recogConfig);
				
					// 录音缓冲
					audioBuffer = new byte[nMinRecBufSize];
					
					//录音通知
					this.notifyRecorderState(RecorderEvent.RECORDER_EVENT_BEGIN_RECORD);
					
					CloudLog.i(logTag, "continue recog: record & recognize start");
					AsrRecogResult asrResult = null;
					boolean isEndRecognize = false;
				
					int nReadDataCount;
					int nRet;
					long recorderSumTime = 0;
				    byte[] dataBuff;
				  
					// Each pass reads one buffer and acts on recorderState: 0 streams the audio to
					// the engine, 1 finishes the utterance and opens a new session, and 2 releases
					// the recorder.
					while (isEndRecognize == false) {
						
						long recorderReadTime = System.currentTimeMillis(); //累积录音耗时

						//loop read audio data
						nReadDataCount = audioRecorder.read(audioBuffer, 0, audioBuffer.length);
										
						if (-1 == nReadDataCount) {
							//录音发生异常
							stopAndReleaseRecorder();
							break;
						} else if (0 == nReadDataCount) {
							
							// A zero-length read with state 0 just reads again, and with state 1
							// it falls through to finish the utterance; only cancel leaves at
							// once.
							if (this.recorderState == 2) {
								//用户主动取消
								stopAndReleaseRecorder();
								break;
							} else if (this.recorderState == 0) {
								continue;
							} else {
								this.recorderState = 1;
							}
						}
						
						// A new result object each pass means every hciAsrRecog call fills its own
						// result.
						asrResult = new AsrRecogResult();
						if (this.recorderState == 0) {
							
							CloudLog.d(logTag, "continue recog: state recoginzing");
							
							//delive recorded data to app
						   dataBuff = new byte[nReadDataCount];
						   System.arraycopy(audioBuffer, 0, dataBuff, 0 , nReadDataCount);
						   dispatchAudioData(dataBuff);
						   
						   // Only read and dispatch time for streamed chunks is summed;
						   // recognition time is excluded.
						   long endTmp = System.currentTimeMillis();
						   recorderSumTime += endTmp - recorderReadTime;
						   
						   //读入写出一次
							nRet = HciCloudAsr.hciAsrRecog(session, dataBuff, recogConfig, null, asrResult);
							
							//if result not empty, report result to activity
							if (nRet != 0 && asrResult.getRecogItemList() != null
									&& asrResult.getRecogItemList().size() > 0) {

								// Partial results are forwarded only when the call returned
								// nonzero with a non-empty item list.
								asrRecorder.b(RecorderEvent.RECORDER_EVENT_RECOGNIZE_PROCESS, asrResult);
								notifyRecorderState(RecorderEvent.RECORDER_EVENT_RECOGNIZE_PROCESS);
							}
							
							// check if stop
							if (nRet == 214) {
								
								//change state to stop
								this.recorderState = 1;
							} else if (nRet == 216) {
								//no voice input
								
								CloudLog.w(logTag, "continue recog: ASR Realtime No Voice Input!");
								
								// 录音通知
								notifyRecorderState(RecorderEvent.RECORDER_EVENT_NO_VOICE_INPUT);

							} else if (nRet != 211) {
								// tell client error happen
								CloudLog.e(logTag, "Realtime Mode : hciAsrRecog Error, Code: " + nRet);
								// Any code other than 211, 214 or 216 ends the continuous loop.
								// 214 switches to state 1 so the next pass closes the utterance,
								// and 216 only notifies and keeps recording.
								reportEvent(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, nRet);
								stopAndReleaseRecorder();
								isEndRecognize = true;
							}
						} else if (this.recorderState == 1) {

							// Passing null data asks the engine for the final result; it is
							// reported only if cancel() has not set state 2 meanwhile.
							CloudLog.d(logTag, "continue recog: state stop");
							
							// tell the recorder UI to modify the state to
							// revognizing
							notifyRecorderState(RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE);
							
							//EndSignature
							nRet = HciCloudAsr.hciAsrRecog(session, null,
									recogConfig, null, asrResult);
							
							// 检测录音状态--更新UI
							if (this.recorderState != 2) {
								
								// Here 0 means a final result, whereas while streaming 211 is the
								// code that just keeps going.
								if (nRet == 0) {
									
									CloudLog.i(logTag, "Realtime Mode : recognize success ");
									
									notifyRecorderState(RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE);
									
									// 发送最终识别结果
									asrRecorder.a(RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE, asrResult);
								} else {
									// 提示引擎错误
									
									CloudLog.e(logTag, "Realtime Mode : hciAsrRecog Error, Code: "+ nRet);
									
									reportEvent(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, nRet);
								}
							}

							//session stop
							HciCloudAsr.hciAsrSessionStop(session);
							
							// The old session is stopped before cancel is checked, so a cancel
							// during the final call still closes it.
							if (this.recorderState == 2) {
								//用户主动取消
								stopAndReleaseRecorder();
								break;
							}
							// Resetting to 0 before the new session starts makes the next read
							// stream into that session.
							this.recorderState = 0;
							// continue read data
							session = new Session();
							nRet = HciCloudAsr.hciAsrSessionStart(recogConfig, session);
							
							// 判断
							if (nRet != 0) {
								CloudLog.e(logTag, "Realtime Mode : hciAsrSessionStart Error, Code: " + nRet);

								// 发送错误回调
								reportEvent(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, nRet);
								stopAndReleaseRecorder();
								isEndRecognize = true;
							} else {
								CloudLog.d(logTag, "session start: id " + session.getSessionId());
							}
							// 录音通知
							if(running){
								notifyRecorderState(RecorderEvent.RECORDER_EVENT_BEGIN_RECORD);
							}
							
						} else if (this.recorderState == 2) {

							CloudLog.d(logTag, "continue recog: state cancel");
							
							// cancel: stop recording
							stopAndReleaseRecorder();
						}
						
					}
					
					// 识别结束通知UI
					notifyRecorderState(RecorderEvent.RECORDER_EVENT_END_RECORD);
					
					// 输出累积录音耗时
					Log.d(logTag, "recorderSumTime = " + recorderSumTime);
					// The total is written to both the Android log and CloudLog.
					CloudLog.i(logTag, "recorderSumTime = " + recorderSumTime);
							
					CloudLog.i(logTag, "recogWithRealtimeMode(): leave");

	   }		else{
		   		
		   		CloudLog.i(logTag, "nocontinuerecog: enter");
		   		
		   		CloudLog.v(logTag, "nocontinuerecog: recognize config-->" + recogConfig);
		   				
		   		// 录音缓冲
				audioBuffer = new byte[nMinRecBufSize];
				
				//录音通知
				this.notifyRecorderState(RecorderEvent.RECORDER_EVENT_BEGIN_RECORD);
				
				CloudLog.i(logTag, "nocontinuerecog: record & recognize start");
				AsrRecogResult asrResult = null;
				boolean isEndRecognize = false;
				
				int nReadDataCount;
				long recorderSumTime = 0;
			    byte[] dataBuff;
			   
				while (isEndRecognize == false) {
					long recorderReadTime = System.currentTimeMillis(); //累积录音耗时
					
					// read data
					nReadDataCount = audioRecorder.read(audioBuffer, 0, audioBuffer.length);
					// Unlike the continuous path, a read failure here reports a device error with
					// code 2 before releasing.
					if (-1 == nReadDataCount) {
						
						//录音发生异常
						reportEvent(RecorderEvent.RECORDER_EVENT_DEVICE_ERROR, 2);
						
						stopAndReleaseRecorder();
						
						break;
					} else if (0 == nReadDataCount) {
						
						if (this.recorderState == 2) {
							
							//用户主动取消
							stopAndReleaseRecorder();
							break;
						} else if (this.recorderState == 0) {
							continue;
						} else {
							this.recorderState = 1;
						}
					}

					asrResult = new AsrRecogResult();
					
					if (this.recorderState == 0) {
						//处于语音采集状态
						
						//创建有效数据
						dataBuff = new byte[nReadDataCount];
						System.arraycopy(audioBuffer, 0, dataBuff, 0 , nReadDataCount);

						//转发给应用层
						dispatchAudioData(dataBuff);
						
						long endTmp = System.currentTimeMillis();
						recorderSumTime += endTmp - recorderReadTime;
						
						int nRet = HciCloudAsr.hciAsrRecog(session, dataBuff, recogConfig, null, asrResult);
						
						//发送中间结果
						if (nRet != 0 && asrResult.getRecogItemList() != null
								&& asrResult.getRecogItemList().size() > 0) {

							asrRecorder.b(RecorderEvent.RECORDER_EVENT_RECOGNIZE_PROCESS, asrResult);
							notifyRecorderState(RecorderEvent.RECORDER_EVENT_RECOGNIZE_PROCESS);
						}
						
						// 211 skips the state checks and reads again. 214 moves to state 1, 216
						// only notifies, and every other code ends the loop as an engine error.
						if (nRet == 211) {
							continue;//继续采集
						} else if (nRet == 214) {
							
							CloudLog.i(logTag, "nocontinuerecog: engine return stop signature...");
							
							// 录音机停止
							this.recorderState = 1;
						} else if (nRet == 216) {
							//无声音的处理
							
							CloudLog.w(logTag, "nocontinuerecog: ASR Realtime No Voice Input!");
							
							// 录音通知
							notifyRecorderState(RecorderEvent.RECORDER_EVENT_NO_VOICE_INPUT);
						} else {
							//引擎错误
							
							CloudLog.e(logTag, "nocontinuerecog: hciAsrRecog Error, Code: " + nRet);
							
							reportEvent(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, nRet);
							
							stopAndReleaseRecorder();
							
							isEndRecognize = true;
						}
					} else if (this.recorderState == 1) {
						//已发送结束标志，等待最终结果
						
						CloudLog.d(logTag, "nocontinuerecog: state stop");
						
						//停止录音机
						stopAndReleaseRecorder();
						
						// tell the recorder UI to modify the state to
						// revognizing
						this.notifyRecorderState(RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE);
						
						//结束等待最终识别结果返回
						int nRet = HciCloudAsr.hciAsrRecog(session, null,
								recogConfig, null, asrResult);
						
						// Reporting below happens only while the state is still 1, so a cancel()
						// during the final call suppresses both result and error.
						CloudLog.i(logTag, "nocontinuerecog: recognize stop, nRet-->" + nRet);
						
						// 检测录音状态--更新UI
						if (this.recorderState == 1) {
							
							if (nRet == 0) {
								
								CloudLog.i(logTag, "nocontinuerecog: recognize success ");
								
								//录音结束
								notifyRecorderState(RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE);
								
								//send result to app
								asrRecorder.a(RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE, asrResult);
							} else {
								// 发送错误回调
								
								CloudLog.e(logTag, "nocontinuerecog: hciAsrRecog Error, Code: " + nRet);
								
								reportEvent(RecorderEvent.RECORDER_EVENT_ENGINE_ERROR, nRet);
							}
						}
						
						// The loop ends after the final call whatever its outcome.
						isEndRecognize = true;
					} else if (this.recorderState == 2) {
						
						CloudLog.d(logTag, "nocontinuerecog: state cancel");
						
						//用户取消录音
						stopAndReleaseRecorder();

						isEndRecognize = true;
					}
				}
				
				// Sent after every exit from the loop, including errors and cancel, but suppressed
				// once running is false.
				notifyRecorderState(RecorderEvent.RECORDER_EVENT_END_RECORD);
				
				// 输出累积录音耗时
				Log.d(logTag, "recorderSumTime = " + recorderSumTime);
				CloudLog.i(logTag, "recorderSumTime = " + recorderSumTime);
						
				CloudLog.i(logTag, "nocontinuerecog: leave");
		   }
		}
	
		// 结束session
		    int retEnd =HciCloudAsr.hciAsrSessionStop(session);
			// 判断
			if (retEnd != 0) {
				// Early returns in run() skip this stop; a nonzero result is only logged.
				CloudLog.e(logTag, "RecognizeThread session stop error: " + retEnd);
				
			}

	}

    /**
     * Maps a state event to calls on asrRecorder. Four events also send an int argument before or
     * after the event, and nothing is sent while running is false, though the log line is still
     * written.
     */
    private void notifyRecorderState(RecorderEvent stateUpdate){
    	
    	CloudLog.i(logTag, "notifyRecorderStateChangestate-->" + stateUpdate.name());
    	if(running){
	    	switch (stateUpdate) {
			case RECORDER_EVENT_BEGIN_RECORD:

				asrRecorder.a(2);
				asrRecorder.a(RecorderEvent.RECORDER_EVENT_BEGIN_RECORD);
				break;
			case RECORDER_EVENT_END_RECORD:

				asrRecorder.a(RecorderEvent.RECORDER_EVENT_END_RECORD);
				asrRecorder.a(1);
				break;
			case RECORDER_EVENT_RECOGNIZE_COMPLETE:

				asrRecorder.a(1);
				asrRecorder.a(RecorderEvent.RECORDER_EVENT_RECOGNIZE_COMPLETE);
				break;
			case RECORDER_EVENT_BEGIN_RECOGNIZE:

				asrRecorder.a(3);
				asrRecorder.a(RecorderEvent.RECORDER_EVENT_BEGIN_RECOGNIZE);
				break;
			default:
				asrRecorder.a(stateUpdate);
				break;
			}
    	}
    }
    
    private void dispatchAudioData(byte[] buff){
    	if(running){
    		// Volume is always computed as 16-bit samples, whatever audioFormat the config names.
    		int volume = Volume.calculateVolume(buff, 16);
    	
    		asrRecorder.a(buff, volume);
    	}
    }


	/**
	 * 初始化并启动Audio Source
	 * 
	 * @return 录音缓冲区大小，失败时返回-1
	 */
	private int startRecorder2() {
		CloudLog.i(logTag, "startRecorder(): enter");
		int nResultCode = -1;

		// 提取配置串参数
		String config = recogConfig;
		ParamProcessor pm = new AsrConfig();
		pm.parseStringConfig(config);
		String sAudioFmt = pm.getParam("audioFormat");

		// initRecorder's result is returned as the buffer size. -1 is reported as device error
		// code 0, and a start failure as code 1.
		nResultCode = audioRecorder.initRecorder(sAudioFmt);
		if (nResultCode == -1) {
			reportEvent(RecorderEvent.RECORDER_EVENT_DEVICE_ERROR, 0);
		} else {
			CloudLog.i(logTag, "startRecorder(): local recorder init success");

			// start local recorder
			try {
				audioRecorder.startRecorder();
				CloudLog.i(logTag, "startRecorder(): local recorder start success");
			} catch (IllegalStateException e) {
				// The exception is reported and turned into -1 so run() stops before reading.
				e.printStackTrace();
				reportEvent(RecorderEvent.RECORDER_EVENT_DEVICE_ERROR, 1);
				nResultCode = -1;
			}
		}

		CloudLog.i(logTag, "startRecorder(): leave");

		return nResultCode;
	}

}
