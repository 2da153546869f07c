/*
 * Result callback for a CallController: on success it sets the call mode to IM and asks the
 * service to switch the current flow's mode, and on error it clears the controller's switching
 * flag.
 */
package com.test;

public class LoginCallback implements ResultCallback {
    public final CallController owner;
    public final CallRequest request;

    public LoginCallback(CallController owner, CallRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        CallController.callParamsOf(owner).setMode(CallMode.IM);
        // The request runs on the background scheduler, and its result is observed on the main
        // thread by a SwitchModeObserver holding this callback.
        ApiServices.getHtService().
                switchMode(AppConfig.Env.clientId, CallController.callInfoManagerOf(owner).getCallInfo().getFlowId(), CallMode.IM.getCode()).subscribeOn(SchedulerProvider.background()).observeOn(MainThreadScheduler.get()).subscribe(new SwitchModeObserver(this));
    }

    @Override
    public void onError(int errCode) {
        CallController.setSwitching(owner, false);
    }
}
