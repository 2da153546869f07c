/*
 * Timer callback that sets the mode state to 3 through XMode.setState and logs a message that
 * includes the mode's idle timeout. It then sets the mode's own state field to 2 and sends message
 * type 4 with a null payload. Any exception in these steps is logged and not rethrown.
 */
package com.test;

public class XModeIdleTask implements TimerCallback
{
    public XModeIdleTask(XMode mode)
    {
        this.mode = mode;
    }

    @Override
    public void run()
    {
        try
        {
            XMode.setState(mode, (short) 3);
            if(XMode.logger().isEnabled())
                XMode.logger().log((new StringBuilder()).append("Session Idle for too long, longer than [").append(XMode.getIdleTimeout(mode)).append("] (initiated from XMode.parseCopConnected)").toString());
            mode.state = 2;
            XMode.sendMessage(mode, (byte) 4, null);
        }
        catch(Exception xce)
        {
            // Failures are logged only when the logger is enabled; run never lets an Exception
            // escape.
            if(XMode.logger().isEnabled())
                XMode.logger().log((new StringBuilder()).append("XMode.parseXModeMsg() ").append(xce.getClass().getName()).append(" ").append(xce.getMessage()).toString());
        }
    }

    public final XMode mode;
}
