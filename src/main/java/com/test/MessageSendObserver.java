/*
 * Observes the result of sending one IolMessage, logs success or failure, and forwards results to
 * MessageSender's send callback. It stores the subscription handle in MessageSender on subscribe
 * and, on completion, disposes and clears it. An observer's lifecycle therefore acts on that
 * class-level slot.
 */
package com.test;

public final class MessageSendObserver implements ResultObserver<IolMessage> {
    public final IolMessage message;

    @Override
    public void onSubscribe(DisposableHandle s) {
        MessageSender.setSendProcessor(s);
    }

    @Override
    public void onNext(IolMessage t) {
        // TIPS messages whose body is the IolHeartBeat value are skipped entirely, with no log and
        // no callback.
        if (t.getType() != MessageType.TIPS || !t.getBodyContent().equals(MessageCommand.IolHeartBeat.getValue())) {
            if (t.getSendState() == SendState.SEND_SUC) {
                LogUtils.info("发送消息成功");
            } else {
                LogUtils.error("发送消息失败");
            }
            if (MessageSender.getSendCallback() != null) {
                MessageSender.getSendCallback().onResult(t);
            }
        }
    }

    @Override
    public void onComplete() {
        LogUtils.info("销毁消息发送器");
        // Disposes only a handle that is not already disposed, then clears the slot.
        if (MessageSender.getSendProcessor() != null && !MessageSender.getSendProcessor().isDisposed()) {
            MessageSender.getSendProcessor().dispose();
            MessageSender.setSendProcessor((DisposableHandle) null);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.error("发送消息失败 " + e.getMessage());
        // Marks the observer's own message as SEND_FAIL and passes it to onResult before onError
        // receives the exception.
        this.message.setSendState(SendState.SEND_FAIL);
        if (MessageSender.getSendCallback() != null) {
            MessageSender.getSendCallback().onResult(this.message);
            MessageSender.getSendCallback().onError(e);
        }
    }

    public MessageSendObserver(IolMessage message2) {
        this.message = message2;
    }
}
