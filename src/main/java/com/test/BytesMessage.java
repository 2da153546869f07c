package com.test;

public class BytesMessage extends BaseMessage {

    public byte[] data;

    /**
     * 消息构造方法，将获取到的字节二进制数组直接设置
     *
     * @param data 待发送消息体内容对应的字节数。
     */
    public BytesMessage(byte[] data) {
        // Type code 4 marks this as a raw-bytes message for the base class.
        super((short) 4);
        // The array is kept by reference, not copied, so later changes by the caller show up in
        // the encoded output.
        this.data = data;
    }

    /**
     * 获取消息体内容。
     *
     * @return 返回消息的字节数组。
     */
    public byte[] getData() {
        return data;
    }

    /**
     * 编码数据
     *
     * @return 编码后的字节数组。
     */
    public byte[] getEncoded() {
        return super.encode(data);
    }

}
