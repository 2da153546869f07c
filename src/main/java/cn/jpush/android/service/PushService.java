/*
 * Runs the push connection as an Android Service. onCreate initializes the SDK, drops stored data
 * tied to a different app key and may schedule a first connect; onStartCommand matches each intent
 * action against entries of the STRINGS table to connect, stop, forward protocol data, send
 * messages or change settings. Each connection runs as a ConnectionTask on a fresh single-thread
 * executor, while static methods taking the service update the shared `connected` flag and the
 * instance's retryCount, failCount and lastConnectTime, and schedule follow-up work as
 * ServiceHandler messages. A nonzero ConnectionTask.connectionId with `connected` false means a
 * connect is in progress.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jpush.proto.common.commands.JPushMessage;
import cn.jpush.android.KeyValueStub;
import cn.jpush.android.PushConfig;
import cn.jpush.android.PushSdk;
import cn.jpush.android.api.ApiDispatcher;
import cn.jpush.android.api.NotificationApi;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.ConnectionReporter;
import cn.jpush.android.helpers.RequestSender;
import cn.jpush.android.helpers.SequenceHelper;
import cn.jpush.android.helpers.ServiceBinder;
import cn.jpush.android.util.AlarmUtils;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.NotificationUtils;
import cn.jpush.android.util.ReportUtils;
import cn.jpush.android.util.ServiceUtils;
import cn.jpush.android.util.StringUtils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service{
	
	/**
	 * Static, so it is shared by every instance; onCreate sets it to the id of the thread that
	 * creates the service.
	 */
	public static long mainThreadId;

	// 字符串表，类加载时解码
	public static final String[] STRINGS;

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug();
		// The binder is assigned in onCreate, which Android runs before any onBind.
		return this.binder;
	}

	/**
	 * Set true only by onConnectSuccess and false by onDisconnect; with
	 * ConnectionTask.connectionId it separates idle (id 0), connecting (id nonzero, flag false)
	 * and connected (id nonzero, flag true).
	 */
	public static boolean connected = false;
	public static String userTag;
	public static boolean alarmEnabled = false;
	public static boolean debugFlag = false;

	public boolean serviceEnabled = true;
	/**
	 * Exponent of the reconnect backoff: reset to 0 by onConnectSuccess and incremented once per
	 * onDisconnect.
	 */
	public int retryCount = 0;
	/**
	 * Counts heartbeat timeouts since the last success, ack or disconnect; a value above 1 makes
	 * isConnectionUnstable true.
	 */
	public int failCount = 0;
	public ServiceHandler handler;
	public ConnectionTask connectionTask;
	public ExecutorService executor;
	public RequestSender requestSender;
	public KeyValueStub binder = null;
	/**
	 * Set on each accepted heartbeat ack. Because it starts at 0, the first unforced sendHeartbeat
	 * always passes its 30 s check.
	 */
	public long lastConnectTime = 0L;

	static {
		// Fills all 76 slots; the code reads indices from 0 to 75.
		String[] decoded = new String[76];
		for (int index = 0; index < decoded.length; index++) {
			decoded[index] = decode("");
		}
		STRINGS = decoded;
		userTag = decode("");
	}

	// 逐字符按 5 位循环密钥异或
	private static String decode(String encoded) {
		// Works on a copy of the input's characters. The key depends on position modulo 5:
		// position 7 gives 7 % 5 = 2, so key 100. XOR undoes itself, so decoding a result again
		// returns the input.
		char[] chars = encoded.toCharArray();
		for (int pos = 0; pos < chars.length; pos++) {
			int key;
			switch (pos % 5) {
			case 0:
				key = 41;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 100;
				break;
			case 3:
				key = 22;
				break;
			default:
				key = 90;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ key);
		}
		// intern() makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	@Override
	public void onCreate()
	{
		Logger.info();
		new StringBuilder(STRINGS[8]).append(Thread.currentThread().getId());
		Logger.verbose();
		PushSdk.pushEnabled = true;

		// The binder exists before super.onCreate and before any init check, so binding works even
		// when the service ends up disabled.
		this.binder = new ServiceBinder(this);
		mainThreadId = Thread.currentThread().getId();
		super.onCreate();
		this.handler = new ServiceHandler(this);
		Logger.debug(STRINGS[1], STRINGS[10]);
		// If init fails, serviceEnabled stays false and onStartCommand ignores every intent.
		if (!PushSdk.init(getApplicationContext())) {
			this.serviceEnabled = false;
		} else {
			this.serviceEnabled = ContextUtils.isServiceEnabled(getApplicationContext());
			if (!this.serviceEnabled)
			{
				Logger.warn(STRINGS[1], STRINGS[9]);
			}
			else
			{
				Context localContext = getApplicationContext();
				String storedAppKey = PushConfig.getStoredAppKey();
				// Stored data is wiped only when the stored key is nonempty, differs from the
				// STRINGS[7] entry and differs from the current appKey ignoring case, so data
				// saved under another key is not reused.
				if ((!StringUtils2.isEmpty(storedAppKey)) && 
						(!STRINGS[7].equals(storedAppKey)) && 
						(!PushSdk.appKey.equalsIgnoreCase(storedAppKey)))
				{
					Logger.debug(STRINGS[6], STRINGS[11]);
					PushConfig.clearStoredAppData();
					ServiceUtils.resetServiceData(localContext);
				}
				ContextUtils.onServiceCreated(getApplicationContext());
			}

		}

		// Marked as started whether or not init succeeded.
		ServiceInterface.setServiceStarted(getApplicationContext(), true);

		// The first connect attempt runs on a separate thread through DelayedConnectRunnable, and
		// only when notifications are enabled.
		if (PushSdk.notificationsEnabled)
			scheduleConnect(0L);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Logger.debug(STRINGS[1], STRINGS[60] + intent + STRINGS[38] + PushSdk.packageName + STRINGS[66] + ConnectionTask.connectionId.get());
		if (!this.serviceEnabled) {
			Logger.debug(STRINGS[1], STRINGS[42]);
			// A disabled service does nothing with the intent except post message 1003 after 100
			// ms, and it stays sticky.
			this.handler.sendEmptyMessageDelayed(1003, 100L);
			return START_STICKY;
		}

		String action = null;
		Bundle extras = null;
		if (intent != null) {
			action = intent.getAction();
			extras = intent.getExtras();
		}
		if (extras != null) {
			new StringBuilder(STRINGS[46]).append(extras.toString());
			Logger.verbose();
		}

		// Both action and extras are required; an intent without extras falls straight through to
		// START_STICKY.
		if ((action != null) && (extras != null))
		{
			Logger.debug(STRINGS[1], STRINGS[47] + action);
			if (STRINGS[53].equals(action))
			{
				byte[] data = extras.getByteArray(STRINGS[55]);
				// Payloads shorter than 24 bytes are logged as errors and dropped. Longer ones go
				// to IMProtocol with the current connection id and offset 0.
				if ((data != null) && (data.length >= 24)) {
					long connId = ConnectionTask.connectionId.get();
					PushProtocol.IMProtocol(connId, data, 0);
				} else {
					Logger.error(STRINGS[1], STRINGS[33]);
				}
			}
			else if (STRINGS[34].equals(action))
			{
				// The wake lock covers the whole branch and is released after it.
				ContextUtils.acquireWakeLock(this);
				if (ConnectionTask.connectionId.get() != 0L) {
					int delay = extras.getInt(STRINGS[45], 0);
					String syncExtra = extras.getString(STRINGS[67]);
					// An empty extra posts 1005 at once. A nonzero delay cancels pending 1005 and
					// 1004 and posts 1004 after that many ms, for example 3000 ms. A zero delay
					// drops pending 1005 and posts a new one only if no delayed 1004 is waiting,
					// so an earlier delayed request is not overtaken.
					if (StringUtils2.isEmpty(syncExtra))
						this.handler.sendEmptyMessage(1005);
					else if (delay != 0) {
						this.handler.removeMessages(1005);
						this.handler.removeMessages(1004);
						this.handler.sendEmptyMessageDelayed(1004, delay);
					} else {
						this.handler.removeMessages(1005);
						if (!this.handler.hasMessages(1004))
							this.handler.sendEmptyMessage(1005);
					}
				} else {
					connectIfNeeded();
				}
				ContextUtils.releaseWakeLock();
			}
			else if (STRINGS[36].equals(action))
			{
				ContextUtils.acquireWakeLock(this);
				String networkState = extras.getString(STRINGS[69]);
				if (!StringUtils2.isEmpty(networkState)) {
					// Only the CONNECTED state acts: an idle service connects, otherwise message
					// 1006 is posted. Other states are only logged.
					if (networkState.equals(ConnectionState.CONNECTED.name())) {
						Logger.debug();
						if (ConnectionTask.connectionId.get() == 0L)
							connectIfNeeded();
						else
							this.handler.sendEmptyMessage(1006);
					}
					else {
						networkState.equals(ConnectionState.DISCONNECTED.name());
						Logger.debug();
					}
				}
				else {
					Logger.debug();
				}
				ContextUtils.releaseWakeLock();
			}
			else if (STRINGS[58].equals(action)) {
				// Clearing the stop state first matters because onDisconnect reads it to decide
				// whether to reconnect.
				PushConfig.setStopState(getApplicationContext(), 0);
				if (ConnectionTask.connectionId.get() == 0L)
					startConnection();
				else {
					Logger.debug();
				}

			}
			else if (STRINGS[57].equals(action)) {
				// Stop state 1 is saved before stopping, so a later onDisconnect with connection
				// id 0 returns without reconnecting.
				PushConfig.setStopState(getApplicationContext(), 1);
				String errorCode = extras
						.getString(STRINGS[28]);
				String appKey = PushSdk.appKey;
				stopWithError(errorCode, appKey);
				return START_STICKY;
			}
			else if (STRINGS[41].equals(action))
			{
				String result = extras.getString(STRINGS[62]);
				String detail = extras.getString(STRINGS[43]);
				// A null result and an empty result both end handling; only a result equal to
				// STRINGS[27] triggers onRegisterResult.
				if (result == null) return START_STICKY;
				new StringBuilder(STRINGS[56]).append(result).append(STRINGS[31]).append(detail);
				Logger.verbose();
				if (StringUtils2.isEmpty(result)) {
					Logger.verbose();
					return START_STICKY;
				}
				if (result.equals(STRINGS[27]))
					ApiDispatcher.getInstance().onRegisterResult(getApplicationContext());
				else {
					Logger.warn();
				}
			}
			else if (STRINGS[48].equals(action)) {
				int requestId = extras.getInt(STRINGS[32], -1);
				// -1 is the default returned when the extra is missing, so such intents are
				// ignored.
				if (requestId == -1) return START_STICKY;
				Logger.debug();
			}
			else if (STRINGS[37].equals(action))
			{
				if (ConnectionTask.connectionId.get() == 0L) {
					// A connect is started when idle, but the message is still sent without
					// waiting for it.
					startConnection();
				}

				String type = extras.getString(STRINGS[40]);
				String content = extras.getString(STRINGS[39]);
				long messageId = extras.getLong(STRINGS[65], 0L);

				// The message is skipped only when both fields are missing; the JSON holds just
				// the fields present, so a type with no content gives a one-key object.
				if ((type == null) && (content == null)) return START_STICKY;

				String payload = null;

				// requestSender is replaced on every send with the result of
				// RequestSender.getInstance; getRequestSender returns this latest value.
				this.requestSender = RequestSender.getInstance(getApplicationContext(), this.handler);
				JSONObject jsonObject = new JSONObject();
				try {
					if (type != null)
						jsonObject.put(STRINGS[40], type);
					if (content != null)
						jsonObject.put(STRINGS[39], content);
					payload = jsonObject.toString();
					JPushMessage message = new JPushMessage(messageId,
							PushSdk.appKey, payload);
					this.requestSender.send(message, 20000);
				} catch (JSONException e) {
					new StringBuilder(STRINGS[71]).append(e.getMessage());
					Logger.warn();
				}
			}
			else if (STRINGS[51].equals(action)) {
				PushConfig.setStopState(getApplicationContext(), 0);
				if (ConnectionTask.connectionId.get() == 0L)
					startConnection();
				else {
					Logger.debug();
				}
			}
			else if (STRINGS[68].equals(action) || STRINGS[49].equals(action)) {
				// 无需处理
			}
			else if (STRINGS[61].equals(action)) {
				// A missing command reads as 0, which hits the default case and does nothing.
				int command = extras.getInt(STRINGS[59]);
				new StringBuilder(STRINGS[29]).append(command);
				Logger.verbose();
				switch (command)
				{
				case 10:
					NotificationApi.clearAll(getApplicationContext());
					break;
				case 6:
					JPushLocalNotification notification = (JPushLocalNotification)extras
							.getSerializable(STRINGS[64]);
					ActionDispatcher
					.getInstance(getApplicationContext()).addLocalNotification(
							getApplicationContext(),
							notification);
					break;
				case 8:
					ActionDispatcher
					.getInstance(getApplicationContext()).clearLocalNotifications(
							getApplicationContext());
					break;
				case 7:
					long notificationId = extras.getLong(STRINGS[30]);
					ActionDispatcher
					.getInstance(getApplicationContext()).removeLocalNotification(
							getApplicationContext(), notificationId);
					break;
				case 4:
					String cloudServer = extras.getString(STRINGS[26]);
					PushConfig.setCloudServer(getApplicationContext(), cloudServer);
					break;
				case 5:
					boolean status = extras.getBoolean(STRINGS[52]);
					PushConfig.setStatus(getApplicationContext(), status);
					break;
				case 9:
					int msgId = extras.getInt(STRINGS[44]);
					// Records the id once, then evicts at most one: with a limit of 5, adding a
					// sixth id makes the count 6 > 5, so the oldest id is polled and cancelled
					// unless it is 0.
					if (!SequenceHelper.contains(msgId))
						SequenceHelper.add(msgId);
					if (SequenceHelper.getCount() > PushConfig.getMaxNotificationCount(getApplicationContext())) {
						int oldestId = SequenceHelper.pollOldest();
						if (oldestId != 0)
							NotificationApi.cancelNotification(getApplicationContext(), oldestId);
					}
					break;
				case 1:
					String appKey = extras.getString(STRINGS[54]);
					String channel = extras.getString(STRINGS[35]);
					PushConfig.setAppKeyAndChannel(getApplicationContext(), appKey, channel);
					break;
				case 2:
					int maxCount = extras.getInt(STRINGS[50]);
					int count = SequenceHelper.getCount();
					// With 8 tracked and a new limit of 5, 8 - 5 = 3 oldest are cleared before the
					// limit is saved. A limit at or above the count clears nothing.
					if (maxCount < count) {
						int clearCount = count - maxCount;
						new StringBuilder(STRINGS[70]).append(clearCount);
						Logger.verbose();
						NotificationApi.clearOldest(getApplicationContext(), clearCount);
					}
					PushConfig.setMaxNotificationCount(getApplicationContext(), maxCount);
					break;
				case 3:
					String sessionKey = extras.getString(STRINGS[72]);
					PushConfig.setSessionKey(getApplicationContext(), sessionKey);
					break;
				default:
					break;
				}
			}
			else {
				new StringBuilder(STRINGS[63]).append(action);
				Logger.warn();
			}

		}

		return START_STICKY;
	}

	// 重试策略计算：指数退避，基础间隔乘以2^retryCount，且不超过心跳最大间隔的一半
	private void scheduleReconnect() {
	    int baseIntervalMs = 3000;
		Logger.debug(STRINGS[1], STRINGS[74] + this.retryCount);
		if ((!ServiceInterface.isPushStopped(getApplicationContext())) && 
				(ContextUtils.isNetworkConnected(getApplicationContext())) && 
				(!ConnectingHelper.isServiceStopedByRegister())) {
			int networkType = ContextUtils.getNetworkType(getApplicationContext());
			// With retryCount 2 this gives 3000 * 4 = 12000 ms. For a large retryCount the double
			// is too big for an int, and the cast yields Integer.MAX_VALUE, which the cap below
			// then lowers.
			int delay =  (int) (baseIntervalMs * Math.pow(2.0D, this.retryCount));
			int maxDelay = PushConfig.getHeartbeatInterval() * 1000 / 2;
			if (delay > maxDelay) delay = maxDelay;

			// After five retries, network types other than 1 get no further retry;
			// hasMessages(1011) keeps only one pending retry.
			if ((this.retryCount >= 5) && (networkType != 1))
			{
				Logger.debug();
			}
			else if (!this.handler.hasMessages(1011)) {
				Logger.debug(STRINGS[1], STRINGS[73] + delay);
				this.handler.sendEmptyMessageDelayed(1011, delay);
			} else {
				Logger.debug();
			}

		}
	}

	// 连接失败次数大于1视为不稳定
	private boolean isConnectionUnstable() {
		return this.failCount > 1;
	}

	// 连接成功后的初始化
	public static void onConnectSuccess(PushService service, long connId) {
		Logger.debug(STRINGS[1], STRINGS[25] + connId);
		// A new connection starts with no retries or failures counted, and message 1005 is posted
		// after 15 s.
		connected = true;
		service.retryCount = 0;
		service.failCount = 0;
		ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.CONNECTED);
		service.handler.sendEmptyMessageDelayed(1005, 15000L);
	}

	// 记录连接状态
	public static void logConnectState(PushService service, long connId, int connectState) {
		Logger.debug(STRINGS[1], STRINGS[4] + connId + STRINGS[3] + connectState);
	}

	// 连接断开后的清理
	public static void onDisconnect(PushService service, long connId) {
		Logger.debug(STRINGS[1], STRINGS[75] + connId);
		connected = false;
		boolean stopped = PushConfig.getStopState(service.getApplicationContext()) > 0;
		// When idle and stopped on purpose, the method returns before counters, broadcast,
		// executor shutdown or reconnect.
		if ((ConnectionTask.connectionId.get() == 0L) && stopped) {
			Logger.debug();
			return;
		}
		service.failCount = 0;
		ConnectingHelper.sendConnectionChanged(service.getApplicationContext(), ConnectionState.DISCONNECTED);
		shutdownExecutor(service.executor);
		// scheduleReconnect reads retryCount before the increment below, so the first disconnect
		// waits 3000 ms and the second 6000 ms.
		if (ContextUtils.isNetworkConnected(service.getApplicationContext()))
			service.scheduleReconnect();
		service.retryCount += 1;
	}

	// 连接失败后的处理
	public static void onHeartbeatTimeout(PushService service) {
		// While connecting, 1005 is retried after 10 s. A first timeout while connected (failCount
		// 1) retries after 5 s; a second (failCount 2) counts as unstable and stops the task, then
		// schedules a reconnect.
		service.failCount = (1 + service.failCount);
		Logger.debug(STRINGS[1], STRINGS[14] + service.failCount);
		Logger.verbose(STRINGS[1], STRINGS[15]);
		if (isConnecting()) {
			Logger.debug(STRINGS[1], STRINGS[12]);
			service.handler.sendEmptyMessageDelayed(1005, 10000L);
			return;
		}

		if ((!connected) || (service.isConnectionUnstable())) {
			if (service.connectionTask != null)
				service.connectionTask.stop();
			service.scheduleReconnect();
			return;
		}
		Logger.debug(STRINGS[1], STRINGS[13]);
		service.handler.sendEmptyMessageDelayed(1005, 5000L);
	}

	// 处理心跳确认
	public static void onHeartbeatAck(PushService service, long connId) {
		Logger.debug(STRINGS[1], STRINGS[24] + connId);
		// Acks carrying an older connection id are ignored, so they cannot reset the counters of
		// the current connection.
		if (connId != ConnectionTask.connectionId.get()) {
			Logger.debug();
			return;
		}

		// sendHeartbeat posts 1022 ten seconds after each beat; a matching ack cancels it.
		if (service.handler.hasMessages(1022)) {
			service.handler.removeMessages(1022);
		}
		service.lastConnectTime = System.currentTimeMillis();
		service.failCount = 0;
		ActionDispatcher
		.getInstance(service.getApplicationContext()).onHeartbeat(
				service.getApplicationContext());
		if (PushConfig.shouldCheckNotifications())
			NotificationUtils.checkNotifications(service.getApplicationContext());
		if (PushConfig.shouldRefreshAlarm())
			AlarmUtils.resetAlarm(service.getApplicationContext());
		if ((PushConfig.shouldReportConnection(service.getApplicationContext())) && 
				(PushConfig.isConnectionReportEnabled(service.getApplicationContext())))
			ConnectionReporter.report(service.getApplicationContext(), true,
					userTag, debugFlag, alarmEnabled);

		if (PushConfig.shouldReport(service.getApplicationContext())) {
			ReportUtils.report(service.getApplicationContext());
		}
		if (PushSdk.notificationsEnabled) {
			// After each accepted ack, a delayed connect is scheduled with the value 1800.
			service.scheduleConnect(1800L);
		}
	}

	// 发送心跳；非强制时距上次确认不足30秒则跳过
	public static void sendHeartbeat(PushService service, boolean force) {
		// A beat is skipped if less than 30 s have passed: an ack at t blocks unforced calls until
		// t + 30000. It is also skipped while the task is stopping or not connected.
		if (force || System.currentTimeMillis() - service.lastConnectTime >= 30000L) {
			Logger.debug(STRINGS[1], STRINGS[19]);
			service.handler.removeMessages(1005);
			if (!ConnectionTask.stopping.get() && connected) {
				Long uid = PushConfig.getUid();
				int sid = PushConfig.getSid();
				long serverTime = PushConfig.getServerTime();
				short imLoginFlag = ConnectingHelper.getIMLoginFlag();
				new StringBuilder(STRINGS[18]).append(serverTime).append(STRINGS[20]).append(imLoginFlag);
				Logger.debug();
				PushProtocol.HbJPush(ConnectionTask.connectionId.get(), uid, sid, serverTime, imLoginFlag);
				// Only one 1022 is kept pending, however many beats are sent.
				if (!service.handler.hasMessages(1022)) {
					service.handler.sendEmptyMessageDelayed(1022, 10000L);
				}
				return;
			}
		}
		Logger.verbose();
	}

	// 启动连接，关闭旧线程后提交新任务
	private synchronized void startConnection()
	{
		// synchronized serializes callers on this instance, so two calls cannot each build an
		// executor.
		Logger.debug(STRINGS[1], STRINGS[0] + Process.myPid());
		if (!ContextUtils.isNetworkConnected(getApplicationContext())) {
			Logger.info(STRINGS[1], STRINGS[2]);
			return;
		}
		// The old executor is shut down before a new one is built, so only one ConnectionTask runs
		// at a time.
		if ((this.executor != null) && (!this.executor.isShutdown())) {
			Logger.debug();
			shutdownExecutor(this.executor);
		}

		this.executor = Executors.newSingleThreadExecutor();
		this.connectionTask = new ConnectionTask(getApplicationContext(), this.handler, false);
		this.executor.execute(this.connectionTask);
	}

	// 仅在未连接或连接不稳定时启动新连接
	private void connectIfNeeded() {
		Logger.verbose(STRINGS[1], STRINGS[23]);
		if (isConnecting()) {
			Logger.debug(STRINGS[1], STRINGS[22]);
			return;
		}

		// Returns while connecting, or when connected and stable. Otherwise pending retry 1011 and
		// 1005 are cancelled so they cannot start a second connection.
		if ((connected) && (!isConnectionUnstable())) {
			Logger.debug(STRINGS[1], STRINGS[21]);
			return;
		}
		this.handler.removeMessages(1011);
		this.handler.removeMessages(1005);

		startConnection();
	}

	public static void triggerConnect(PushService service) {
		service.connectIfNeeded();
	}

	public static void shutdownExecutorOf(PushService service, ExecutorService executor) {
		shutdownExecutor(executor);
	}

	// 安全关闭线程池，两次等待后仍不退出则记录日志
	public static void shutdownExecutor(ExecutorService executor) {
		Logger.verbose();
		if (executor == null)
			return;

		// Blocks for at most about 200 ms: a graceful shutdown with a 100 ms wait, then
		// shutdownNow with another 100 ms wait.
		executor.shutdown();
		try
		{
			if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
				executor.shutdownNow();
				if (!executor.awaitTermination(100L, TimeUnit.MILLISECONDS))
					Logger.verbose();
			}
		}
		catch (InterruptedException ie)
		{
			executor.shutdownNow();
			Logger.verbose();
			// Sets the interrupt flag again so callers can still see the interruption.
			Thread.currentThread().interrupt();
		}
		Logger.verbose();
	}

	public static boolean isConnected() {
		return connected;
	}

	public static ExecutorService getExecutor(PushService service) {
		return service.executor;
	}

	public static RequestSender getRequestSender(PushService paramPushService) {
		return paramPushService.requestSender;
	}

	public static boolean isConnecting() {
		// True from the start of a connection until onConnectSuccess sets the flag, and again
		// after onDisconnect while the id stays nonzero.
		return (ConnectionTask.connectionId.get() != 0L) && (!connected);
	}

	private void scheduleConnect(long delay) {
		Logger.debug();
		new Thread(new DelayedConnectRunnable(this, delay)).start();
	}

	private void stopWithError(String errorCode, String errorMsg) {
		try {
			new StringBuilder(STRINGS[17]).append(errorMsg);
			Logger.debug();
			if ((StringUtils2.isEmpty(errorCode)) || (StringUtils2.isEmpty(errorMsg))) {
				String.format(STRINGS[16], errorCode, errorMsg);
				Logger.error();
			}
		} catch (Exception e) {
			// 异常被忽略，清理在 finally 中进行
		}
		finally {
			// Runs even if the logging above throws: cancels pending 1005, broadcasts
			// DISCONNECTED, stops the task if one exists and stops the service.
			if (this.handler.hasMessages(1005)) {
				Logger.verbose();
				this.handler.removeMessages(1005);
			}
			ConnectingHelper.sendConnectionChanged(
					getApplicationContext(), ConnectionState.DISCONNECTED);
			if (this.connectionTask == null)
				Logger.warn();
			else
				this.connectionTask.stop();
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		new StringBuilder(STRINGS[5]).append(Process.myPid());
		Logger.debug();
		PushSdk.pushEnabled = false;
		// The null token removes every pending message and callback, so no delayed retry or
		// heartbeat runs after destroy.
		if (this.handler != null)
			this.handler.removeCallbacksAndMessages(null);
		ContextUtils.onServiceDestroyed(getApplicationContext());

		// The task is stopped only while a connection id is set; the executor is shut down only if
		// still running.
		if ((this.connectionTask != null) && 
				(ConnectionTask.connectionId.get() != 0L))
			this.connectionTask.stop();

		if ((this.executor != null) && (!this.executor.isShutdown()))
			shutdownExecutor(this.executor);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		// Logs at error level, then keeps the default unbind result.
		Logger.error();
		return super.onUnbind(intent);
	}
}
