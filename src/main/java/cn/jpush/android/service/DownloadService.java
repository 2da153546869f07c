/*
 * Runs push-delivered downloads on the IntentService worker thread and reports their progress and
 * outcome through status-bar notifications. onHandleIntent reads the PushData extra and checks
 * storage state. It then queues the task in the static taskQueue, shows a first progress
 * notification for APK tasks whose app is not installed, and hands the task to ConnectionState2
 * with a LaunchCallback. The static helpers (updateProgress, showDownloadStateNotification,
 * onDownloadFinished and the getters) let those collaborators drive notifications on this
 * instance. onCreate sets up notificationManager, statusHandler and the layout ids before any
 * intent is handled, and the static block fills the string table before either runs.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushSdk;
import cn.jpush.android.api.NotificationApi;
import cn.jpush.android.data.ApkPushData;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.PushData;
import cn.jpush.android.data.SilentPushData;
import cn.jpush.android.helpers.ConnectionReporter;
import cn.jpush.android.helpers.MessageFactory;
import cn.jpush.android.util.ContextUtils;
import cn.jpush.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

	/**
	 * Filled by the static block with 22 entries read by index; entry 0 is the Intent extra key
	 * for the PushData, used by onHandleIntent, the retry intent and the receiver prompt intent.
	 */
	public static final String[] strings;

	public NotificationManager notificationManager;

	/**
	 * Replaced by every onHandleIntent call, including calls that return early because the extra
	 * is missing.
	 */
	public PushData currentTask;

	/**
	 * Pre-API-11 progress notification, built once and then changed in place, so each notify
	 * replaces the same status-bar entry.
	 */
	public Notification legacyNotification;

	public Notification.Builder notificationBuilder;

	/**
	 * Shared by all instances; onHandleIntent adds to it, resumePendingTasks drains and refills
	 * it, and hasPendingTasks reports on it.
	 */
	public static ConcurrentLinkedQueue<PushData> taskQueue;

	/**
	 * Built on the first progress update with the title and icon of that task; later updates
	 * change only the percent text and the progress bar, so the title stays the one first shown
	 * for the life of this instance.
	 */
	public RemoteViews remoteViews;
	/**
	 * Resolved in onCreate; a null or non-positive layoutId makes the progress notification use
	 * plain title and text instead of the custom views.
	 */
	public Integer layoutId = 0;
	public Integer titleViewId = 0;
	public Integer progressBarId = 0;
	public Integer iconViewId = 0;
	public Integer percentViewId = 0;
	public Handler handler;
	public StatusHandler statusHandler;
	/**
	 * Static, so one Bundle is shared by every instance and passed to each ConnectionState2.
	 */
	public static Bundle sharedExtras;


	public DownloadService() {
		super(strings[6]);
		// Collaborators reach this handler through getHandler.
		handler = new HandlerCallback(this);
	}

	public static PushData getCurrentTask(DownloadService downloadService) {
		return downloadService.currentTask;
	}

	/**
	 * Drains the queue once. Interrupted tasks go to ServiceInterface.resumeDownload and are not
	 * put back, while the rest are re-offered afterwards in their old order. For example, [A
	 * interrupted, B, C] resumes A and leaves [B, C].
	 */
	public static void resumePendingTasks(Context context) {
		int size = taskQueue.size();
		new StringBuilder(strings[4]).append(size);
		Logger.debug();
		ArrayList list = new ArrayList();
		while (true) {
			PushData pushData = taskQueue.poll();
			if (pushData == null) {
				break;
			}
			if (pushData.interrupted) {
				new StringBuilder(strings[5]).append(pushData.messageId);
				Logger.debug();
				ServiceInterface.resumeDownload(context, pushData);
			} else {
				Logger.verbose();
				list.add(pushData);
			}
		}
		// Re-adding after the drain rather than inside it keeps poll from returning the same task
		// again and looping without end.
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			taskQueue.offer((PushData) iterator.next());
		}
	}

	/**
	 * Creates or refreshes the ongoing download notification under notificationId, reusing the
	 * cached builder or legacy Notification. 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so
	 * reusing the request code updates the existing PendingIntent.
	 */
	private void updateProgressNotification(PushData pushData, int notificationId, long current, long total) {
		PendingIntent activity;
		if (Build.VERSION.SDK_INT >= 11) {
			if (notificationBuilder == null) {
				notificationBuilder = new Notification.Builder(
						getApplicationContext()).setSmallIcon(
						android.R.drawable.stat_sys_download).setWhen(
						System.currentTimeMillis()).setDefaults(4).setOngoing(
						true);
				Intent intent = new Intent();
				activity = PendingIntent.getActivity(getApplicationContext(),
						notificationId, intent, 134217728);
				notificationBuilder.setContentIntent(activity);
			}

			String title = pushData.title;
			String contentText = strings[11];
			// Example: current 512, total 2048 gives 25. onHandleIntent calls with 0 and 0, where
			// 0f/0f is NaN and the int cast yields 0; the suffix is skipped whenever total is 0.
			int percent = (int) (((float) current / (float) total) * 100.0f);
			if (total > 0) {
				contentText = contentText + percent + "";
			}

			// Uses the custom layout only when onCreate found a positive layout id; otherwise it
			// falls back to the standard content title and text.
			if (layoutId != null && layoutId > 0) {
				if (((RemoteViews) remoteViews) == null) {
					remoteViews = new RemoteViews(
							getPackageName(), layoutId);
					remoteViews.setTextViewText(titleViewId, title);
					remoteViews.setImageViewResource(iconViewId,
							PushSdk.iconResId);
				}
				remoteViews.setTextViewText(percentViewId, percent + "");
				remoteViews.setProgressBar(progressBarId, 100, percent,
						false);
				notificationBuilder.setContent(remoteViews);
			} else {
				Intent intent = new Intent();
				activity = PendingIntent.getActivity(getApplicationContext(),
						notificationId, intent, 134217728);
				notificationBuilder.setContentTitle(title)
						.setContentText(contentText).setContentIntent(activity);
			}

			// getNotification is the pre-API-16 build call of Notification.Builder.
			notificationManager.notify(notificationId, notificationBuilder.getNotification());
		} else {
			if (legacyNotification == null) {
				legacyNotification = new Notification();
				legacyNotification.icon = android.R.drawable.stat_sys_download;
				legacyNotification.when = System.currentTimeMillis();
				// Flags 2 is FLAG_ONGOING_EVENT and defaults 4 is DEFAULT_LIGHTS, matching
				// setOngoing(true) and setDefaults(4) on the builder path.
				legacyNotification.flags = 2;
				legacyNotification.defaults = 4;
				Intent intent = new Intent();
				activity = PendingIntent.getActivity(
						getApplicationContext(), notificationId, intent, 134217728);
				legacyNotification.contentIntent = activity;
			}

			String title = pushData.title;
			String contentText = strings[11];
			int percent = (int) (((float) current / (float) total) * 100.0f);
			if (total > 0) {
				contentText = contentText + percent + "";
			}

			if (this.layoutId != null && this.layoutId > 0) {
				if (((RemoteViews) remoteViews) == null) {
					remoteViews = new RemoteViews(
							getPackageName(), this.layoutId);
					remoteViews.setTextViewText(this.titleViewId, title);
					remoteViews.setImageViewResource(this.iconViewId,
							PushSdk.iconResId);
				}
				remoteViews.setTextViewText(this.percentViewId, percent + "");
				remoteViews.setProgressBar(this.progressBarId, 100, percent,
						false);
				legacyNotification.contentView = remoteViews;
			} else {
				Intent intent = new Intent();
				activity = PendingIntent.getActivity(getApplicationContext(),
						notificationId, intent, 134217728);
				NotificationApi.setLatestEventInfo(legacyNotification, this, title, contentText, activity);
			}

			if (legacyNotification != null) {
				notificationManager.notify(notificationId, legacyNotification);
			}
		}
	}

	/**
	 * For an APK without skipPrompt, tapping opens PushReceiver with the PushData under the table
	 * action, and statusText takes entry 8 over 7 when isEstablished. In every other case
	 * ContextUtils.buildIntent chooses the target. The id uses variant 0 of getNotificationId,
	 * while the progress notification uses variant 1.
	 */
	private void showCompletedNotification(final PushData pushData, boolean skipPrompt) {
		Intent intent = null;
		String statusText = null;
		String promptAction = null;
		boolean established = pushData.isEstablished();
		boolean forReceiver = false;
		if (pushData.isApk() && !skipPrompt) {
			statusText = strings[7];
			forReceiver = true;
			if (established) {
				statusText = strings[8];
			}

			intent = new Intent();
			intent.putExtra(strings[0], pushData);
			intent.setClass(getApplicationContext(), PushReceiver.class);
			promptAction = strings[9];
			intent.setAction(promptAction);
			pushData.statusText = statusText;
		} else {
			intent = ContextUtils.buildIntent(getApplicationContext(), pushData, false);
		}

		final int notificationId = NotificationApi.getNotificationId(pushData, 0);
		Notification notification = NotificationApi.buildNotification(getApplicationContext(), notificationId, intent, pushData, established, forReceiver);
		// A null result from buildNotification is only logged; nothing is posted.
		if (notification != null) {
			notificationManager.notify(notificationId, notification);
		} else {
			Logger.warn();
		}
	}

	/**
	 * Posts a one-off state notification with the done icon. A states value of 0, a background
	 * task, or any value other than 1, 2 or 3 posts nothing. State 1 sets flags 2, the ongoing
	 * flag, while states 2 and 3 use flags 4.
	 */
	public static void showDownloadStateNotification(DownloadService downloadService, int notificationId, PushData pushData, int states) {
		if (states == 0) {
			return;
		}

		if (pushData.isBackground()) {
			return;
		}

		String stateText;
		int flags = 4;

		if (2 == states) {
			stateText = strings[2];
		} else if (3 == states) {
			stateText = strings[3];
		} else {
			if (1 != states) {
				return;
			}

			stateText = strings[1];
			flags = 2;
		}

		String title = pushData.title;
		Intent intent = new Intent();
		// For retryable states, tapping restarts this service with the same PushData and
		// retryState -1, so onHandleIntent handles it again; otherwise the PendingIntent wraps an
		// intent with no target class.
		if (ConnectionState2.isRetryable(states)) {
			intent.setClass(downloadService.getApplicationContext(), DownloadService.class);
			pushData.retryState = -1;
			intent.putExtra(strings[0], pushData);
		}

		PendingIntent activity = PendingIntent.getService(downloadService, notificationId, intent, 134217728);
		Notification notification;
		if (Build.VERSION.SDK_INT >= 11) {
			notification = new Notification.Builder(downloadService.getApplicationContext())
					.setContentTitle(title).setContentText(stateText)
					.setContentIntent(activity).setWhen(
					System.currentTimeMillis()).setSmallIcon(
					android.R.drawable.stat_sys_download_done).getNotification();
			// Assigning flags after the build replaces whatever flags the builder set.
			notification.flags = flags;
		} else {
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download_done;
			notification.when = System.currentTimeMillis();
			notification.flags = flags;
			NotificationApi.setLatestEventInfo(notification, downloadService.getApplicationContext(), title, stateText, activity);
		}

		downloadService.notificationManager.notify(notificationId, notification);
	}

	/**
	 * Background tasks go to ContextUtils.handleBackgroundDownload. Foreground tasks take their
	 * file path from the APK or silent-push subtype, and an empty path for either ends in a debug
	 * log only.
	 */
	public static void onDownloadFinished(DownloadService downloadService, PushData pushData) {
		if (pushData.isBackground()) {
			ContextUtils.handleBackgroundDownload(downloadService.getApplicationContext(), pushData);
		} else {
			String filePath = "";
			if (pushData.isApk()) {
				ApkPushData apkData = (ApkPushData) pushData;
				filePath = apkData.filePath;
			} else if (pushData.isSilentPush()) {
				SilentPushData silentPushData = (SilentPushData) pushData;
				filePath = silentPushData.filePath;
			}

			if (pushData.isApk() && !TextUtils.isEmpty(filePath)) {
				ApkPushData apkPushData = (ApkPushData) pushData;
				// With useAppName off, table entry 12 is stored as the label instead of appName.
				String appLabel = apkPushData.useAppName ? apkPushData.appName : strings[12];
				PackageInfo packageInfo = null;

				try {
					// A parse exception or a null result leaves pkgName empty, and then the
					// package name carried by the push is used.
					packageInfo = downloadService.getPackageManager()
							.getPackageArchiveInfo(filePath, 16384);
				} catch (Exception e) {
					Logger.error();
				}

				String pkgName = packageInfo != null ? packageInfo.packageName : "";
				if (TextUtils.isEmpty(pkgName)
						&& !TextUtils.isEmpty(apkPushData.packageName)) {
					pkgName = apkPushData.packageName;
				}

				// The record is saved before the installed check, so it is stored whichever branch
				// follows.
				MessageStore.save(downloadService, pushData, pkgName, appLabel);
				// When isAppInstalled is false for that package and version, the showNotification
				// and autoInstall flags act independently. When it is true, the notification is
				// posted with skipPrompt, so buildIntent's target replaces the install prompt.
				if (!MessageFactory.isAppInstalled(apkPushData.appPackage, apkPushData.appVersion, downloadService.getApplicationContext())) {
					if (apkPushData.showNotification) {
						downloadService.showCompletedNotification(pushData, false);
					}

					if (apkPushData.autoInstall) {
						ContextUtils.installApk(downloadService.getApplicationContext(),
								filePath);
					}

					// With both flags off the download is only logged and the file is left as is.
					if (!apkPushData.showNotification && !apkPushData.autoInstall) {
						Logger.debug();
					}
				} else {
					downloadService.showCompletedNotification(pushData, true);
				}
			} else if (pushData.isSilentPush() && !TextUtils.isEmpty(filePath)) {
				downloadService.showCompletedNotification(pushData, false);
			} else {
				new StringBuilder(strings[13]).append(filePath);
				Logger.debug();
			}
		}
	}

	public static void updateProgress(DownloadService downloadService, PushData pushData,
			int notificationId, long current, long total) {
		downloadService.updateProgressNotification(pushData, notificationId, current, total);
	}

	public static boolean hasPendingTasks() {
		return taskQueue.size() > 0;
	}

	public static Handler getHandler(DownloadService downloadService) {
		return downloadService.handler;
	}

	public static NotificationManager getNotificationManager(DownloadService downloadService) {
		return downloadService.notificationManager;
	}

	@Override
	public void onCreate() {
		Logger.debug();
		super.onCreate();
		statusHandler = new StatusHandler(this, getApplicationContext());
		// The system service name comes from table entry 18.
		notificationManager = (NotificationManager) getSystemService(strings[18]);
		// Created by the first instance only; later instances in the same process keep the same
		// Bundle.
		if (sharedExtras == null) {
			sharedExtras = new Bundle();
		}

		try {
			// layoutId is per instance and starts at 0, so the lookups run once per instance. A
			// key missing from the map yields null, which the progress path treats as no layout.
			if (layoutId == 0) {
				HashMap<String, Integer> layoutIdMap = NotificationApi.getResourceIds(strings[21], new String[]{strings[14]});
				if (layoutIdMap.size() > 0) {
					layoutId = layoutIdMap.get(strings[14]);
				}

				HashMap<String, Integer> viewIdMap = NotificationApi.getResourceIds(
						strings[15], new String[]{strings[19], strings[16], strings[17], strings[20]});
				if (viewIdMap.size() > 0) {
					titleViewId = viewIdMap.get(strings[19]);
					progressBarId = viewIdMap.get(strings[16]);
					iconViewId = viewIdMap.get(strings[17]);
					percentViewId = viewIdMap.get(strings[20]);
				}
			}
		} catch (Exception e) {
			Logger.error();
		}
	}

	@Override
	public void onDestroy() {
		Logger.debug();
		super.onDestroy();
	}

	@Override
	public void onHandleIntent(Intent intent) {
		Logger.debug();
		this.currentTask = (PushData) intent.getSerializableExtra(strings[0]);
		if (this.currentTask == null) {
			Logger.info();
		} else if (!Environment.getExternalStorageState().equals(strings[10])) {
			Logger.info();
			statusHandler.sendEmptyMessage(0);
		} else if (this.currentTask.skipDownload) {
			Logger.debug();
		} else {
			if (this.currentTask.shouldReport) {
				ConnectionReporter.report(this.currentTask.messageId, 1012, this);
			}

			// contains uses PushData equality, so a task already queued is not added twice.
			if (!taskQueue.contains(this.currentTask)) {
				taskQueue.offer(this.currentTask);
			}

			// The same variant-1 id used by the progress notification is passed to LaunchCallback.
			int notificationId = NotificationApi.getNotificationId(this.currentTask, 1);
			PushData pushData = this.currentTask;
			// hideProgress is true for background tasks, silent pushes and APKs whose app is
			// already installed. Only an uninstalled APK gets the first 0/0 progress notification;
			// other foreground tasks get none here but keep hideProgress false.
			boolean hideProgress = false;
			if (!pushData.isBackground()) {
				if (pushData.isApk()) {
					ApkPushData apkPushData = (ApkPushData) pushData;
					if (!MessageFactory.isAppInstalled(apkPushData.appPackage, apkPushData.appVersion, this)) {
						updateProgressNotification(pushData, notificationId, 0, 0);
					} else {
						hideProgress = true;
					}
				}
				if (pushData.isSilentPush()) {
					hideProgress = true;
				}
			} else {
				hideProgress = true;
			}

			// The priority stays on the worker thread for later intents it handles.
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

			PushData data = this.currentTask;
			LaunchCallback callback = new LaunchCallback(this, hideProgress, notificationId);

			// The new object is not kept; the 3000 value and the shared Bundle are passed as they
			// are.
			new ConnectionState2(this, data, sharedExtras, callback, 3000);
		}
	}

	static {
		// decodes the XOR-obfuscated string table, one character per pass
		String[] decoded = new String[22];
		String encoded = "";
		// state starts at -1, so the default branch stores the first value at index 0. Each state
		// n then stores at index n+1 and advances, and state 20 stores index 21 and leaves, so the
		// 22 slots fill in order.
		int state = -1;
		int index = 0;
		outer:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			// strings of at most one character are decoded before the length check
			boolean decodeNext = length <= 1;
			while (true) {
				if (decodeNext) {
					// The key cycles with position mod 5 through 25, 'i', 118, 119, and 24 for
					// remainder 4; for example the sixth character (pos 5) uses 25 again.
					byte key = 24;
					switch (pos % 5) {
						case 0:
							key = 25;
							break;
						case 1:
							key = 'i';
							break;
						case 2:
							key = 118;
							break;
						case 3:
							key = 119;
					}

					chars[pos] = ((char) (key ^ chars[pos]));
					pos++;
					decodeNext = false;
				} else if (length <= pos) {
					// Once pos reaches the length, the whole buffer is interned as the next table
					// value.
					String value = new String(chars).intern();
					switch (state) {
						case 0:
							decoded[index] = value;
							state = 1;
							encoded = "";
							index = 2;
							continue outer;
						case 1:
							decoded[index] = value;
							state = 2;
							encoded = "";
							index = 3;
							continue outer;
						case 2:
							decoded[index] = value;
							state = 3;
							encoded = "";
							index = 4;
							continue outer;
						case 3:
							decoded[index] = value;
							state = 4;
							encoded = "";
							index = 5;
							continue outer;
						case 4:
							decoded[index] = value;
							state = 5;
							encoded = "";
							index = 6;
							continue outer;
						case 5:
							decoded[index] = value;
							state = 6;
							encoded = "";
							index = 7;
							continue outer;
						case 6:
							decoded[index] = value;
							state = 7;
							encoded = "";
							index = 8;
							continue outer;
						case 7:
							decoded[index] = value;
							state = 8;
							encoded = "";
							index = 9;
							continue outer;
						case 8:
							decoded[index] = value;
							state = 9;
							encoded = "";
							index = 10;
							continue outer;
						case 9:
							decoded[index] = value;
							state = 10;
							encoded = "";
							index = 11;
							continue outer;
						case 10:
							decoded[index] = value;
							state = 11;
							encoded = "";
							index = 12;
							continue outer;
						case 11:
							decoded[index] = value;
							state = 12;
							encoded = "";
							index = 13;
							continue outer;
						case 12:
							decoded[index] = value;
							state = 13;
							encoded = "";
							index = 14;
							continue outer;
						case 13:
							decoded[index] = value;
							state = 14;
							encoded = "";
							index = 15;
							continue outer;
						case 14:
							decoded[index] = value;
							state = 15;
							encoded = "";
							index = 16;
							continue outer;
						case 15:
							decoded[index] = value;
							state = 16;
							encoded = "";
							index = 17;
							continue outer;
						case 16:
							decoded[index] = value;
							state = 17;
							encoded = "";
							index = 18;
							continue outer;
						case 17:
							decoded[index] = value;
							state = 18;
							encoded = "";
							index = 19;
							continue outer;
						case 18:
							decoded[index] = value;
							state = 19;
							encoded = "";
							index = 20;
							continue outer;
						case 19:
							decoded[index] = value;
							state = 20;
							encoded = "";
							index = 21;
							continue outer;
						case 20:
							decoded[index] = value;
							break outer;
						default:
							decoded[index] = value;
							state = 0;
							encoded = "";
							index = 1;
							continue outer;
					}
				} else {
					// Alternating this flag gives each character exactly one key pass between
					// length checks.
					decodeNext = true;
				}
			}
		}
		strings = decoded;
		// Created in the same static block, so the queue exists before any instance or static
		// helper uses it.
		taskQueue = new ConcurrentLinkedQueue();
	}
}
