package cn.jpush.android.service;

/**
 * Stand-in for the JPush SDK's delayed connect: waits the given milliseconds off the main
 * thread, then lets the service connect if it is not connected.
 */
public class DelayedConnectRunnable implements Runnable {

    private final PushService service;
    private final long delay;

    public DelayedConnectRunnable(PushService service, long delay) {
        this.service = service;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        service.handler.post(new Runnable() {
            @Override
            public void run() {
                PushService.triggerConnect(service);
            }
        });
    }
}
