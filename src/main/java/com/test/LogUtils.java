/*
 * Formats and prints Android log lines behind a global switch. info, warn and error pass levels 3,
 * 4 and 5 to logWithLevel. logWithLevel gets a tag, the text and a caller prefix from
 * buildLogContext, which reads the current stack, and printLog sends the result to the matching
 * android.util.Log call. formatStanza separately renders a received XMPP Message as multi-line
 * text for such logs.
 */
package com.test;

import android.util.Log;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/**
 * log工具类
 */
public class LogUtils implements LogSink {

    /**
     * Static and false by default, so every logging call does nothing until this is set to true.
     */
    public static boolean enabled;

    /**
     * 输出一般信息
     *
     * @param object 日志内容
     */
    public static void info(Object object) {
        logWithLevel(3, null, object);
    }


    /**
     * 输出警告信息
     *
     * @param object 日志内容
     */
    public static void warn(Object object) {
        logWithLevel(4, null, object);
    }

    /**
     * 输出错误信息
     *
     * @param object 日志内容
     */
    public static void error(Object object) {
        logWithLevel(5, null, object);
    }

    /**
     * 带优先级的日志输出
     *
     * @param level  日志优先级
     * @param tag    日志tag
     * @param object 日志内容
     */
    public static void logWithLevel(int level, String tag, Object object) {
        if (!enabled) return;

        //获取auto tag
        String[] args = buildLogContext(tag, object);
        String autoTag = args[0];
        String text = args[1];
        String formattedTag = args[2];

        // Levels outside 1 to 6 are dropped with no output. The prefix goes before the text, for
        // example "[ (MainActivity.java:42)#OnCreate ] hello".
        switch (level) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                printLog(level, autoTag, formattedTag + text);
                break;
        }
    }

    /**
     * 打印日志到console
     *
     * @param level 日志优先级
     * @param tag   日志tag
     * @param text  内容
     */
    public static void printLog(int level, String tag, String text) {
        // 1:verbose 2:debug 3:info 4:warn 5:error 6:assert
        switch (level) {
            case 1:
                Log.v(tag, text);
                break;
            case 2:
                Log.d(tag, text);
                break;
            case 3:
                Log.i(tag, text);
                break;
            case 4:
                Log.w(tag, text);
                break;
            case 5:
                Log.e(tag, text);
                break;
            case 6:
                Log.wtf(tag, text);
                break;
        }

    }


    /**
     * 构造日志上下文：格式化 object.toString() , 获取调用日志的文件名称 和 方法名称
     *
     * @param object 日志内容
     */
    public static String[] buildLogContext(String tag, Object object) {
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        // Index 5 assumes a fixed call depth. The frames before it are the stack-walking calls,
        // this method, logWithLevel and one public wrapper such as info, so calling logWithLevel
        // or this method directly reports a different frame.
        String className = elements[5].getFileName();
        String methodName = elements[5].getMethodName();
        int lineNumber = elements[5].getLineNumber();

        //首字母大写
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);

        StringBuilder sb = new StringBuilder("[ ");

        sb.append("(").append(className).append(":").append(lineNumber).append(")");
        sb.append("#").append(methodName).append(" ] ");

        // Without an explicit tag, the caller's file name, such as MainActivity.java, becomes the
        // tag.
        if (tag == null) tag = className;

        if (object == null) object = "Log with null object";

        // Returns tag, text and prefix in this fixed order, which logWithLevel reads by index.
        return new String[]{tag, object.toString(), sb.toString()};
    }

    public static String formatStanza(Stanza packet) {
        // The cast requires a Message, so any other Stanza subtype throws ClassCastException.
        Message message = (Message) packet;
        return "接收消息:\n                                                                [MsgId]:" + packet.getStanzaId()
                + "\n                                                                [From]:" + packet.getFrom()
                + "\n                                                                [内容]:" + message.getBody()
                + "\n                                                                [Thread]:" + message.getThread()
                + "\n                                                                [Subject]:" + message.getSubject()
                + "\n ";
    }


}
